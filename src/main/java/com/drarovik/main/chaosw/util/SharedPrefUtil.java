/*
 * Reads and writes strings in the private "chaosw" preferences file of the running application,
 * through one shared instance.
 */
package com.drarovik.main.chaosw.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarovik.main.App;

public class SharedPrefUtil {
    private static final SharedPrefUtil instance = new SharedPrefUtil();

    public static SharedPrefUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("chaosw", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives null.
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once in this
        // process.
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
