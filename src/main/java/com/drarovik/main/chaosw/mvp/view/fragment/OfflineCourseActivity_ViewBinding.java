/*
 * Looks up eight views of an OfflineCourseActivity by resource id, stores them in the activity's
 * fields, and sets those fields back to null when unbind is called. The one-argument constructor
 * searches the activity window's decor view. The two-argument constructor searches any root view
 * the caller passes. Every lookup must find a view of the expected class. unbind may run once; a
 * second call throws.
 */
package com.drarovik.main.chaosw.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovik.main.chaosw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfflineCourseActivity_ViewBinding implements Unbinder {
  /**
   * Points to the activity until unbind runs. After that it is null, which is how unbind detects a
   * repeated call.
   */
  private OfflineCourseActivity target;

  @UiThread
  public OfflineCourseActivity_ViewBinding(OfflineCourseActivity target) {
    // The decor view holds the whole window, so the activity's content view must already be set
    // before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineCourseActivity_ViewBinding(OfflineCourseActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing under source or the view is not of
    // the given class. The quoted field text only appears in that error message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb, "field 'checkBox'", CheckBox.class);
    target.btCheck = Utils.findRequiredViewAsType(source, R.id.bt_check, "field 'btCheck'", TextView.class);
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'btDelete'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'linearLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCourseActivity target = this.target;
    // target was nulled by the first unbind, so a second call ends here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they do not outlive this binding.
    target.iv = null;
    target.tvDelete = null;
    target.recyclerview = null;
    target.checkBox = null;
    target.btCheck = null;
    target.btDelete = null;
    target.linearLayout = null;
    target.refresh = null;
  }
}
