/*
 * Shows a short toast with the application context, so no activity is needed.
 */
package com.drarovik.main.chaosw.util;

import android.widget.Toast;

import com.drarovik.main.App;

public class AppToast {
    public static void showToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
