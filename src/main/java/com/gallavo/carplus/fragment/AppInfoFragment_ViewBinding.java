/*
 * Butter Knife binding for AppInfoFragment: the constructor fills the toolbar, web view and image
 * fields from the inflated view by id and type, and fails if one is absent. unbind() sets the
 * three fields to null and drops the target, so a second call throws IllegalStateException.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

public class AppInfoFragment_ViewBinding implements Unbinder {
    private AppInfoFragment target;

    @UiThread
    public AppInfoFragment_ViewBinding(AppInfoFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_standard, "field 'mWebView'", WebView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mWebView = null;
        target.mImageView = null;
    }
}
