/*
 * Contract for views that refresh their list once data is loaded and expose their
 * SmartRefreshLayout.
 */
package com.drarovik.main.chaosw.base;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface BaseView {
    //数据加载完成，刷新列表
    void refreshAdapter();

    SmartRefreshLayout getSmartRefreshLayout();
}
