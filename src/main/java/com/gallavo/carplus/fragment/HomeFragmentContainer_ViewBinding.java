/*
 * Binds the refresh layout and recycler view of a HomeFragmentContainer from a source view and
 * nulls them in unbind. unbind throws if it is called a second time.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;
import com.gallavo.common.weidget.XSwipeRefreshLayout;

public class HomeFragmentContainer_ViewBinding implements Unbinder {
  private HomeFragmentContainer target;

  @UiThread
  public HomeFragmentContainer_ViewBinding(HomeFragmentContainer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view type differs, and it names
    // the field in that message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", XSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
