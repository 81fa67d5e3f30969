/*
 * Looks up the BottomBar in the inflated main layout and stores it in
 * MainFragmentContainer.mBottomBar, throwing if it is missing or has another type. unbind() clears
 * that field and then refuses a second call.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;
import com.gallavo.common.weidget.BottomBar;

public class MainFragmentContainer_ViewBinding implements Unbinder {
  private MainFragmentContainer target;

  @UiThread
  public MainFragmentContainer_ViewBinding(MainFragmentContainer target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentContainer target = this.target;
    // The null target marks a finished unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
