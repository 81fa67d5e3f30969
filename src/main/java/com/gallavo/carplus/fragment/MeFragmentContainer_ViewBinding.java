/*
 * Finds the RecyclerView with id recy in the inflated profile layout and assigns it to
 * MeFragmentContainer.mRecyclerView, throwing when the id is missing or the type differs. unbind()
 * nulls that field and throws if it is called again.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

public class MeFragmentContainer_ViewBinding implements Unbinder {
  private MeFragmentContainer target;

  @UiThread
  public MeFragmentContainer_ViewBinding(MeFragmentContainer target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragmentContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call fail at the null check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
