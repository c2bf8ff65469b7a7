/*
 * Adapter over a list of MyCourse that uses the item_list layout and, for each row, puts the
 * course's name into tv_name.
 */
package com.drarovik.main.chaosw.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.mvp.model.MyCourse;
import com.zhy.a.b.b_2;

import java.util.List;

public class MyCourseAdapter extends b_2<MyCourse> {
    public MyCourseAdapter(Context context, List<MyCourse> datas) {
        super(context, R.layout.item_list, datas);
    }

    @Override
    protected void convert(View view, MyCourse item, int position) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
    }
}
