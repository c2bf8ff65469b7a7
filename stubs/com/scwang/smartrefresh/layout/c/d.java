package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

/**
 * Stand-in for the refresh library (not served): told when a refresh or a load-more starts.
 */
public interface d {
    void onRefresh(j refreshlayout);

    void onLoadMore(j refreshlayout);
}
