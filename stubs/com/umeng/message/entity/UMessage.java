package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for the push SDK (not rebuilt here): a push message as the SDK hands it to the app.
 */
public class UMessage {
    public Map<String, String> extra;
    public String title;
    public String text;
    public String url;
}
