/*
 * Finds TopicSheetActivity's bound views under a source view, assigns them to its fields and
 * forwards back-button clicks to onClick. unbind nulls those fields, detaches that listener and
 * throws if called twice.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.widget.MyActionBar;

public class TopicSheetActivity_ViewBinding implements Unbinder {
    private TopicSheetActivity target;

    /**
     * The back button, kept only so unbind can remove its click listener.
     */
    private View view2131296639;

    @UiThread
    public TopicSheetActivity_ViewBinding(TopicSheetActivity target) {
        // The decor view is the root, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicSheetActivity_ViewBinding(final TopicSheetActivity target, View source) {
        this.target = target;

        View view;
        // The back button is both a field and a click target, so one lookup is cast for ivBack and
        // also gets the listener; a missing id or a view that is not an ImageView throws.
        view = Utils.findRequiredView(source, R.id.iv_back_left, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back_left, "field 'ivBack'", ImageView.class);
        view2131296639 = view;
        // The debouncing listener filters rapid repeated clicks before onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are lookups only and get no listeners.
        target.rvSheet = Utils.findRequiredViewAsType(source, R.id.rv_sheet, "field 'rvSheet'", RecyclerView.class);
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
        target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicSheetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call hits the exception above.
        this.target = null;

        target.ivBack = null;
        target.rvSheet = null;
        target.actionBar = null;
        target.tvOne = null;
        target.tvTwo = null;
        target.tvThree = null;

        // Detaching the listener stops later clicks on the back button from reaching the activity.
        view2131296639.setOnClickListener(null);
        view2131296639 = null;
    }
}
