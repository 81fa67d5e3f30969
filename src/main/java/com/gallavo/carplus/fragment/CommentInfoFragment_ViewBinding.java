/*
 * Links CommentInfoFragment's refresh layout, list and publish button fields to the views with
 * matching ids in the inflated layout, and nulls those fields again when unbind is called.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

public class CommentInfoFragment_ViewBinding implements Unbinder {
  private CommentInfoFragment target;

  @UiThread
  public CommentInfoFragment_ViewBinding(CommentInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view has a different type, naming the field
    // in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
    target.mPublish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'mPublish'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentInfoFragment target = this.target;
    // A repeated unbind throws, since the target reference is cleared before the view fields are
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecy = null;
    target.mPublish = null;
  }
}
