/*
 * Shows one message: reads the MyMessageBean from the "data" extra, puts its title in the action
 * bar and its text in tv_content, and closes when the back icon is tapped.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.mvp.model.MyMessageBean;
import com.drarovik.main.chaosw.widget.MyActionBar;

//系统消息详情："data" 中消息的标题与内容
public class SystemMessasgDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // The extra must be present, since message is used below without a null check.
        MyMessageBean message = (MyMessageBean) getIntent().getSerializableExtra("data");
        ((MyActionBar) findViewById(R.id.action_bar)).setTitle(message.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(message.getText());
        findViewById(R.id.iv_back_left).setOnClickListener(v -> finish());
    }
}
