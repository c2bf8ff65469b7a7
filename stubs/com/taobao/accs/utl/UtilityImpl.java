package com.taobao.accs.utl;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the push SDK (not rebuilt here): tells whether this is the app's main process.
 */
public class UtilityImpl {
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
