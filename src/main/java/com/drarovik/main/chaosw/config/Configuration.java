/*
 * Holds a random UUID made once when the class loads and a base URL string that can be reassigned.
 */
package com.drarovik.main.chaosw.config;

public class Configuration {
    //设备标识
    public static final String UUID = java.util.UUID.randomUUID().toString();
    //接口地址，可设置
    public static String BASE_URL = "http://localhost:8080/";
}
