package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for the push SDK's Xiaomi channel (not rebuilt here): registers nothing.
 */
public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
