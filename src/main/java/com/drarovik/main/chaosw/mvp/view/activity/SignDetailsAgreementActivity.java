/*
 * Activity whose only code is a launcher taking any Context; the title and id go in as string
 * extras and nothing in the code shown reads them.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

//签署协议（暂无内容）
public class SignDetailsAgreementActivity extends Activity {
    public static void startAction(Context context, String title, String id) {
        Intent intent = new Intent(context, SignDetailsAgreementActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
