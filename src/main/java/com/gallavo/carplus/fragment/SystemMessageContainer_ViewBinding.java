package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

/**
 * Binds SystemMessageContainer's toolbar, tab layout and view pager to views found by id in the
 * inflated source view, and sets them back to null in unbind. initData and onLazyInitView rely on
 * these fields being bound.
 */
public class SystemMessageContainer_ViewBinding implements Unbinder {
  private SystemMessageContainer target;

  @UiThread public SystemMessageContainer_ViewBinding(SystemMessageContainer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view is not of the given type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.discover_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override @CallSuper public void unbind() {
    SystemMessageContainer target = this.target;
    // Because the first unbind sets target to null, any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
