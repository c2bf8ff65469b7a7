/*
 * Wires TopicRecordActivity's bound fields to views found under a source view and sends clicks
 * from six of those views to the activity's single onClick, which switches on the view id. Each
 * clickable view is kept in its own field so that unbind can detach its listener after nulling the
 * activity's fields. A second unbind throws.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.drarovik.main.chaosw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicRecordActivity_ViewBinding implements Unbinder {
    private TopicRecordActivity target;

    /**
     * Back button, kept so unbind can clear its listener.
     */
    private View view2131296639;

    /**
     * Delete button, kept for the same reason.
     */
    private View view2131296379;

    /**
     * All-check row.
     */
    private View view2131296755;

    /**
     * Left tab button.
     */
    private View view2131297367;

    /**
     * Right action text that toggles delete mode.
     */
    private View view2131297213;

    /**
     * Right tab button.
     */
    private View view2131297370;

    @UiThread
    public TopicRecordActivity_ViewBinding(TopicRecordActivity target) {
        // Looks views up in the decor view, which covers the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicRecordActivity_ViewBinding(final TopicRecordActivity target, View source) {
        this.target = target;

        View view;
        // Views without click handlers are only looked up and cast; a missing id or a wrong type
        // throws here.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.ivAllcheck = Utils.findRequiredViewAsType(source, R.id.iv_allcheck, "field 'ivAllcheck'", ImageView.class);
        target.tvAllcheck = Utils.findRequiredViewAsType(source, R.id.tv_allcheck, "field 'tvAllcheck'", TextView.class);
        // For views that have both a field and a click handler, one lookup serves both: castView
        // checks the type for the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.ll_allcheck, "field 'llAllcheck' and method 'onClick'");
        target.llAllcheck = Utils.castView(view, R.id.ll_allcheck, "field 'llAllcheck'", LinearLayout.class);
        view2131296755 = view;
        // Each debounced listener filters rapid repeated clicks. All six forward to onClick, so
        // its switch decides the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onClick'");
        target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", SuperButton.class);
        view2131296379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
        // The id tv_back_right binds to the field tvDel, so the layout name and the field name
        // differ.
        view = Utils.findRequiredView(source, R.id.tv_back_right, "field 'tvDel' and method 'onClick'");
        target.tvDel = Utils.castView(view, R.id.tv_back_right, "field 'tvDel'", TextView.class);
        view2131297213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_left, "field 'ivBackLeft' and method 'onClick'");
        target.ivBackLeft = Utils.castView(view, R.id.iv_back_left, "field 'ivBackLeft'", ImageButton.class);
        view2131296639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
        target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", Button.class);
        view2131297367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", Button.class);
        view2131297370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail with the exception above.
        this.target = null;

        target.rvContent = null;
        target.refresh = null;
        target.ivAllcheck = null;
        target.tvAllcheck = null;
        target.llAllcheck = null;
        target.btnDel = null;
        target.llBottom = null;
        target.tvDel = null;
        target.ivBackLeft = null;
        target.tvTitleLeft = null;
        target.tvTitleRight = null;

        // Removing the listeners stops these views from calling into the activity.
        view2131296755.setOnClickListener(null);
        view2131296755 = null;
        view2131296379.setOnClickListener(null);
        view2131296379 = null;
        view2131297213.setOnClickListener(null);
        view2131297213 = null;
        view2131296639.setOnClickListener(null);
        view2131296639 = null;
        view2131297367.setOnClickListener(null);
        view2131297367 = null;
        view2131297370.setOnClickListener(null);
        view2131297370 = null;
    }
}
