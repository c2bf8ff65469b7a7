package org.android.agoo.huawei;

import android.app.Application;

/**
 * Stand-in for the push SDK's Huawei channel (not rebuilt here): registers nothing.
 */
public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
