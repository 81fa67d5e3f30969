/*
 * Connects ResetPhoneFragment's annotated fields to views in the inflated layout and routes clicks
 * on both buttons to the fragment's onClick; unbind undoes this. The constructor finds each view
 * by id in source and fails if a required view is missing or has the wrong type. It keeps the two
 * clickable views so unbind can remove their listeners.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;
import com.gallavo.common.weidget.GrayCleanEditText;
import com.zhy.autolayout.AutoRelativeLayout;

public class ResetPhoneFragment_ViewBinding implements Unbinder {
    private ResetPhoneFragment target;

    private View sendVerifyCodeView;
    private View nextView;

    @UiThread
    public ResetPhoneFragment_ViewBinding(final ResetPhoneFragment target, View source) {
        this.target = target;

        View view;
        target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwd'", GrayCleanEditText.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", GrayCleanEditText.class);
        target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mVerifyCode'", GrayCleanEditText.class);
        // The send-code button is looked up once and used twice: cast into the field and given a
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_send_verify_code, "field 'mSendVerifyCode' and method 'onClick'");
        target.mSendVerifyCode = Utils.castView(view, R.id.btn_send_verify_code, "field 'mSendVerifyCode'", Button.class);
        sendVerifyCodeView = view;
        // A debouncing listener drops a second click that comes right after the first. It passes
        // the view on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAutoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mAutoRelativeLayout'", AutoRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mConfirm' and method 'onClick'");
        target.mConfirm = Utils.castView(view, R.id.btn_next, "field 'mConfirm'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        ResetPhoneFragment target = this.target;
        // unbind works once; a second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPwd = null;
        target.mPhone = null;
        target.mVerifyCode = null;
        target.mSendVerifyCode = null;
        target.mToolbar = null;
        target.mAutoRelativeLayout = null;
        target.mConfirm = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listener classes.
        sendVerifyCodeView.setOnClickListener(null);
        sendVerifyCodeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
