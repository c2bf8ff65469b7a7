/*
 * Fills a PaperTableFragment's RecyclerView and SmartRefreshLayout fields from a root view the
 * caller supplies, and clears both on unbind. There is no one-argument constructor, so the
 * fragment's own inflated view must be passed in. unbind throws if it is called a second time.
 */
package com.drarovik.main.chaosw.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovik.main.chaosw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaperTableFragment_ViewBinding implements Unbinder {
  private PaperTableFragment target;

  @UiThread
  public PaperTableFragment_ViewBinding(PaperTableFragment target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a different view class throws here, not later
    // when the fragment uses the field.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the exception above.
    this.target = null;

    target.rvContent = null;
    target.refresh = null;
  }
}
