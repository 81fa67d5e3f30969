/*
 * Looks up the toolbar and WebView by id and assigns them to RuleInfoFragment's fields, failing if
 * either is missing or has the wrong type. unbind clears both fields once and throws if called
 * again.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

public class RuleInfoFragment_ViewBinding implements Unbinder {
    private RuleInfoFragment target;

    @UiThread
    public RuleInfoFragment_ViewBinding(RuleInfoFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_rule, "field 'mWebView'", WebView.class);
    }

    @CallSuper
    public void unbind() {
        RuleInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        // If unbind runs before onDestroy, onDestroy finds mWebView null and skips its teardown.
        target.mWebView = null;
    }
}
