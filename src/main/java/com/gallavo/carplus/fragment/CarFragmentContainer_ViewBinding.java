/*
 * Implements ButterKnife's Unbinder for CarFragmentContainer: the constructor finds the toolbar,
 * the WaveSideBar and the RecyclerView by id in the source view and assigns them to the fragment's
 * fields, throwing if any is missing or has another type. unbind clears those fields.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;
import com.gallavo.common.weidget.WaveSideBar;

public class CarFragmentContainer_ViewBinding implements Unbinder {
  private CarFragmentContainer target;

  @UiThread
  public CarFragmentContainer_ViewBinding(CarFragmentContainer target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWaveSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mWaveSideBar'", WaveSideBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFragmentContainer target = this.target;
    // A repeated unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWaveSideBar = null;
    target.mRecyclerView = null;
  }
}
