/*
 * Builds the main tab setup and the request parameter maps that the API calls send, and registers
 * the push channels. Each request map starts empty or is passed in, gets its page-specific fields,
 * and then goes through addCommonMap, which adds the user token. The exception is
 * getRegistAndLoginMap: it adds only the agent and device id, because login and register run
 * before a token exists. The exam id comes from UserDaoHelper at the moment each map is built.
 */
package com.drarovik.main.chaosw.custom;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.config.Configuration;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.mvp.view.fragment.CourseFragment;
import com.drarovik.main.chaosw.mvp.view.fragment.LearningFragment;
import com.drarovik.main.chaosw.mvp.view.fragment.MineFragment;
import com.drarovik.main.chaosw.mvp.view.fragment.QuestionFragment;
import com.drarovik.main.chaosw.util.ObjectUtil;
import com.taobao.accs.utl.UtilityImpl;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 自定义API路径与参数控制类
 */

public class CustomParamController {
    /**
     * getTabs, getTitles and getFragments are parallel arrays. Index i in each describes the same
     * tab: learning, course, question bank, then mine.
     */
    public static int[] getTabs( ) {
        return new int[]{
                R.drawable.main_tab_learn,
                R.drawable.main_tab_course,
                R.drawable.main_tab_tiku,
                R.drawable.main_tab_me
        };
    }

    public static String[] getTitles( ){
        return new String[]{"学习","课程","题库","我的"};
    }

    /**
     * Creates new fragment instances on every call, so each caller gets its own set.
     */
    public static Fragment[] getFragments(  ){
        return new Fragment[]{
                new LearningFragment(),
                new CourseFragment(),
                new QuestionFragment(),
                new MineFragment()
        };
    }

    //添加公共参数token
    public static Map<String, Object> addCommonMap(Map<String, Object> map) {
        // Changes and returns the same map the caller passed in. Any existing "token" entry is
        // replaced by the stored one.
        String token = UserDaoHelper.getUserToken();
        map.put("token", token);
        return map;
    }

    //获取已开通考试
    public static Map<String, Object> getExamMap() {
        Map<String, Object> map = new HashMap<>();
        return addCommonMap(map);
    }

    public static Map<String, Object> getHomeCourseMap(String subject_id, int page) {
        Map<String, Object> map = new HashMap<>();
        String exam_id = UserDaoHelper.getExamId();
        map.put("exam_id", exam_id);
        // subject_id and page are sent only together, and only when a subject is given. For
        // example, getHomeCourseMap(null, 3) sends just exam_id and token, and the page is
        // dropped.
        if (!ObjectUtil.isNullOrEmpty(subject_id)) {
            map.put("subject_id", subject_id);
            map.put("page", page);
        }
        return addCommonMap(map);
    }

    //首页题库
    public static Map<String, Object> getHomeQuestionMap(int page) {
        Map<String, Object> map = new HashMap<>();
        String exam_id = UserDaoHelper.getExamId();
        map.put("exam_id", exam_id);
        map.put("page", page);
        return addCommonMap(map);
    }

    public static Map<String, Object> getMoreHotMealsMap(int page) {
        Map<String, Object> map = new HashMap<>();
        String exam_id = UserDaoHelper.getExamId();
        map.put("exam_id", exam_id);
        // The page size is fixed at 6 items per request.
        map.put("limit", 6);
        map.put("page", page);
        return addCommonMap(map);
    }


    //检查更新
    public static Map<String, Object> getCheckVersionMap() {
        Map<String, Object> map = new HashMap<>();
        // Sends the installed version code (an integer) with the platform name so the server can
        // compare the versions.
        map.put("version", AppUtils.getAppVersionCode());
        map.put("target", "android");
        return addCommonMap(map);
    }

    //常用枚举值
    public static Map<String, Object> getCommonMap() {
        Map<String, Object> map = new HashMap<>();
        return addCommonMap(map);
    }

    //意见反馈
    public static Map<String, Object> getFeedBackMap(String mobile, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("content", content);
        return addCommonMap(map);
    }

    //登陆/注册用非登陆性请求 用来添加参数
    public static Map<String, Object> getRegistAndLoginMap(Map<String, Object> map) {
        // Changes the caller's map in place and adds no token.
        map.put("agent", "android");
        map.put("device_id", Configuration.UUID);
        return map;
    }

    public static void initPushConfig(Application app) {
        String xiaomiId = "YOUR_XIAOMI_APP_ID";
        String xiaomiKey = "YOUR_XIAOMI_APP_KEY";
        // The Xiaomi channel is registered in every process that calls this, but the Huawei
        // channel is registered only in the main process.
        MiPushRegistar.register(app, xiaomiId, xiaomiKey);

        /***
         * 初始化华为发送通道
         */
        if (UtilityImpl.isMainProcess(app)) {
            HuaWeiRegister.register(app);
        }
    }
}
