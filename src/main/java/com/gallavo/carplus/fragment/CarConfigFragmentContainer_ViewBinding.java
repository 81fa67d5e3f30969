/*
 * Implements ButterKnife's Unbinder for CarConfigFragmentContainer: the constructor looks up the
 * toolbar, tab layout, pager, image view and name view in the source view and assigns them to the
 * fragment's fields, and unbind clears them again. Utils.findRequiredViewAsType throws if an id is
 * missing or the view has another type.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

public class CarConfigFragmentContainer_ViewBinding implements Unbinder {
  private CarConfigFragmentContainer target;

  @UiThread
  public CarConfigFragmentContainer_ViewBinding(CarConfigFragmentContainer target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.discover_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'mImageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarConfigFragmentContainer target = this.target;
    // A second unbind call fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds references into the old view
    // hierarchy.
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mImageView = null;
    target.mName = null;
  }
}
