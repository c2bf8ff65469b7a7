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
import butterknife.internal.b;

import com.drarovik.main.chaosw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfflineCourseActivity_ViewBinding implements Unbinder {
  private OfflineCourseActivity target;

  @UiThread
  public OfflineCourseActivity_ViewBinding(OfflineCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineCourseActivity_ViewBinding(OfflineCourseActivity target, View source) {
    this.target = target;

    target.iv = b.a(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDelete = b.a(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.recyclerview = b.a(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.checkBox = b.a(source, R.id.cb, "field 'checkBox'", CheckBox.class);
    target.btCheck = b.a(source, R.id.bt_check, "field 'btCheck'", TextView.class);
    target.btDelete = b.a(source, R.id.bt_delete, "field 'btDelete'", TextView.class);
    target.linearLayout = b.a(source, R.id.ll, "field 'linearLayout'", LinearLayout.class);
    target.refresh = b.a(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
