package com.drarovik.main.chaosw.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.drarovik.main.chaosw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SectionTableFragment_ViewBinding implements Unbinder {
  private SectionTableFragment target;

  @UiThread
  public SectionTableFragment_ViewBinding(SectionTableFragment target, View source) {
    this.target = target;

    target.listSection = b.a(source, R.id.list_section, "field 'listSection'", ListView.class);
    target.refresh = b.a(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.empty = b.a(source, R.id.empty_rootview, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSection = null;
    target.refresh = null;
    target.empty = null;
  }
}
