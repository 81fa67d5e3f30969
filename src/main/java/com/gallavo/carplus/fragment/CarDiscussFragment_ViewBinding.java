/*
 * Implements ButterKnife's Unbinder for CarDiscussFragment: the constructor looks up the toolbar,
 * the SwipeRefreshLayout and the RecyclerView by id in the source view and stores them in the
 * fragment's fields, and each lookup throws if the view is missing or has another type. unbind
 * clears those fields.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

public class CarDiscussFragment_ViewBinding implements Unbinder {
  private CarDiscussFragment target;

  @UiThread
  public CarDiscussFragment_ViewBinding(CarDiscussFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDiscussFragment target = this.target;
    // Only the first unbind succeeds; it sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
