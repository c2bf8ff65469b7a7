/*
 * Holds a global, mutable switch for debug logging that is on by default.
 */
package com.drarovik.main.config;

public class Configuration {
    //是否开启日志调试
    public static boolean LOGCAT = true;
}
