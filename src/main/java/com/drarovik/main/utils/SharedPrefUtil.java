/*
 * Keeps one shared instance and gets the user id by delegating each call to
 * UserDaoHelper.getUserId().
 */
package com.drarovik.main.utils;

import com.drarovik.main.chaosw.db.UserDaoHelper;

/**
 * 读取题库模块保存的登录用户
 */
public class SharedPrefUtil {
    private static final SharedPrefUtil instance = new SharedPrefUtil();

    public static SharedPrefUtil getInstance() {
        return instance;
    }

    public String getUserID() {
        return UserDaoHelper.getUserId();
    }
}
