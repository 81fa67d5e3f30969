/*
 * Implements ButterKnife's Unbinder for CarDetailConfigFragment: the constructor finds the view
 * with id recy in the source view and assigns it to mRecy, throwing if it is missing or not a
 * RecyclerView, and unbind clears it.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

public class CarDetailConfigFragment_ViewBinding implements Unbinder {
  private CarDetailConfigFragment target;

  @UiThread
  public CarDetailConfigFragment_ViewBinding(CarDetailConfigFragment target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailConfigFragment target = this.target;
    // Fails on a repeated unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
  }
}
