package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d;

/**
 * Stand-in for the refresh library's SmartRefreshLayout (not served): a layout around one content
 * view. A drag down while the content is at its top refreshes; a drag up while it is at its end
 * loads more. The listener is told once per refresh or load-more until g() or h() ends it.
 */
public class SmartRefreshLayout extends FrameLayout implements j {
    private d listener;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置监听
    public void a(d listener) {
        this.listener = listener;
    }

    //开始刷新
    public void l() {
        if (listener != null && !refreshing) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    //结束刷新
    public void g() {
        refreshing = false;
    }

    //结束加载更多
    public void h() {
        loading = false;
    }

    private void loadMore() {
        if (listener != null && !loading && !refreshing) {
            loading = true;
            listener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            View content = getChildAt(0);
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            return dy > slop && !content.canScrollVertically(-1) || dy < -slop && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (event.getY() > downY) {
                l();
            } else {
                loadMore();
            }
        }
        return true;
    }
}
