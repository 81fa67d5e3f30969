/*
 * Binds SearchFragment's three @BindView fields to views found by id in the inflated source view,
 * and sets them back to null in unbind. The fragment may use those fields only between binding and
 * unbinding.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;
import com.gallavo.common.weidget.XSearchView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view is of another type.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", XSearchView.class);
    target.mRecyclerSearchView = Utils.findRequiredViewAsType(source, R.id.recy_search, "field 'mRecyclerSearchView'", RecyclerView.class);
    target.mRecyclerResultView = Utils.findRequiredViewAsType(source, R.id.recy_result, "field 'mRecyclerResultView'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    SearchFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerSearchView = null;
    target.mRecyclerResultView = null;
  }
}
