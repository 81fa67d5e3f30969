/*
 * Connects CarInfoHeader's four spinner fields to views in its inflated layout and clears them
 * again later. The constructor looks up each view by id and casts it, and fails if a view is
 * missing or has the wrong type. unbind nulls the fields and may run only once per binding.
 */
package com.gallavo.carplus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.common.weidget.SeekBarSpinner;
import com.gallavo.common.weidget.spinner.NiceSpinner;

public class CarInfoHeader_ViewBinding implements Unbinder {
  private CarInfoHeader target;

  @UiThread
  public CarInfoHeader_ViewBinding(CarInfoHeader target) {
    // CarInfoHeader is itself a View, so it is both the target and the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public CarInfoHeader_ViewBinding(CarInfoHeader target, View source) {
    this.target = target;

    target.mTimeSpinner = Utils.findRequiredViewAsType(source, R.id.time_spinner, "field 'mTimeSpinner'", NiceSpinner.class);
    target.mTypeSpinner = Utils.findRequiredViewAsType(source, R.id.type_spinner, "field 'mTypeSpinner'", NiceSpinner.class);
    target.mLevelSpinner = Utils.findRequiredViewAsType(source, R.id.level_spinner, "field 'mLevelSpinner'", NiceSpinner.class);
    target.mSeekBarSpinner = Utils.findRequiredViewAsType(source, R.id.price_spinner, "field 'mSeekBarSpinner'", SeekBarSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoHeader target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeSpinner = null;
    target.mTypeSpinner = null;
    target.mLevelSpinner = null;
    target.mSeekBarSpinner = null;
  }
}
