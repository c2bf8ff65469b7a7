/*
 * Wraps a typed list adapter, handing it to the parent class and the given empty view to the
 * inherited a method. It keeps the wrapped adapter so its data list, item count and single items
 * can be read through it.
 */
package com.drarovik.main.chaosw.base;

import android.view.View;

import com.zhy.a.b.b_2;

import java.util.List;

/**
 * 列表适配器外加空数据视图：列表为空时显示 emptyView
 */
public class BaseEmptyAdapter<T> extends com.zhy.a.b.c.a {
    private final b_2<T> adapter;

    public BaseEmptyAdapter(b_2<T> adapter, View emptyView) {
        super(adapter);
        this.adapter = adapter;
        a(emptyView);
    }

    public List<T> getAll() {
        return adapter.getDatas();
    }

    public int getSize() {
        return adapter.getItemCount();
    }

    public T get(int position) {
        return adapter.getDatas().get(position);
    }
}
