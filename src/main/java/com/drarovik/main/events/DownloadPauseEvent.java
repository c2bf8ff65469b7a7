/*
 * Carries a pause flag and turns it into a JSON object whose "is_pause" entry is the string "1"
 * when paused and "0" otherwise.
 */
package com.drarovik.main.events;

import com.alibaba.fastjson.JSONObject;

public class DownloadPauseEvent {

    public Boolean isPause;

    public DownloadPauseEvent(Boolean isPause) {
        this.isPause = isPause;
    }


    public JSONObject toResult() {
        JSONObject jsonObject = new JSONObject();
        if (isPause) {
            jsonObject.put("is_pause", "1");
        } else {
            jsonObject.put("is_pause", "0");
        }
        return jsonObject;
    }
}
