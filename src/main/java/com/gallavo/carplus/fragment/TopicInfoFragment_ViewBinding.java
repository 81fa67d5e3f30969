/*
 * Assigns TopicInfoFragment's mRefreshLayout and mRecy fields from the views with ids
 * refresh_layout and recy inside a root view, and sets both fields back to null on unbind.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;
import com.gallavo.common.weidget.FeedRootRecyclerView;

public class TopicInfoFragment_ViewBinding implements Unbinder {
  private TopicInfoFragment target;

  @UiThread
  public TopicInfoFragment_ViewBinding(TopicInfoFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", FeedRootRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicInfoFragment target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecy = null;
  }
}
