/*
 * Binds RelateArticleFragment's refresh layout, list and publish button from its layout by id.
 * Each lookup is required and type-checked, so a missing view fails at bind time. unbind() clears
 * the three fields and may run only once.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

public class RelateArticleFragment_ViewBinding implements Unbinder {
  private RelateArticleFragment target;

  @UiThread
  public RelateArticleFragment_ViewBinding(RelateArticleFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
    target.mPublish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'mPublish'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelateArticleFragment target = this.target;
    // The target is set to null just below, so any repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecy = null;
    target.mPublish = null;
  }
}
