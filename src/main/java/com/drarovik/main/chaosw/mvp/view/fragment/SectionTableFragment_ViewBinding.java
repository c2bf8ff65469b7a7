/*
 * Fills a SectionTableFragment's ListView, SmartRefreshLayout and a third view field from a
 * caller-supplied root, then clears all three on unbind. The third view is matched by id only,
 * with no class check. A repeated unbind throws.
 */
package com.drarovik.main.chaosw.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovik.main.chaosw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SectionTableFragment_ViewBinding implements Unbinder {
  private SectionTableFragment target;

  @UiThread
  public SectionTableFragment_ViewBinding(SectionTableFragment target, View source) {
    this.target = target;

    target.listSection = Utils.findRequiredViewAsType(source, R.id.list_section, "field 'listSection'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // findRequiredView applies no class cast, so any View under empty_rootview satisfies this
    // lookup; only a missing id throws.
    target.empty = Utils.findRequiredView(source, R.id.empty_rootview, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.listSection = null;
    target.refresh = null;
    target.empty = null;
  }
}
