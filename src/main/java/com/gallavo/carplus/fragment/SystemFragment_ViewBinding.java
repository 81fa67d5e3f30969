/*
 * Binds SystemFragment's refresh layout and list to views found by id in the inflated source view,
 * and sets them back to null in unbind.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

public class SystemFragment_ViewBinding implements Unbinder {
  private SystemFragment target;

  @UiThread public SystemFragment_ViewBinding(SystemFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, when the id is missing or the view has a
    // different type.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    SystemFragment target = this.target;
    // target is cleared by the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
