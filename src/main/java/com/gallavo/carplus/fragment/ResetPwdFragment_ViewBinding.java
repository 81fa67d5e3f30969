/*
 * Connects ResetPwdFragment's annotated fields to views in the inflated layout and sends clicks on
 * the confirm button to the fragment's onClick. unbind clears the fields and that listener. Each
 * lookup fails if the view is missing or has the wrong type.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;
import com.gallavo.common.weidget.CleanEditText;

public class ResetPwdFragment_ViewBinding implements Unbinder {
    private ResetPwdFragment target;

    private View confirmPasswordView;

    @UiThread
    public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
        this.target = target;

        View view;
        target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mOldPassword'", CleanEditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", CleanEditText.class);
        target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mConfirmPassword'", CleanEditText.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mOldPwdLayout = Utils.findRequiredViewAsType(source, R.id.ll_old_pwd, "field 'mOldPwdLayout'", LinearLayout.class);
        target.mOldPwdView = Utils.findRequiredViewAsType(source, R.id.iv_old_pwd, "field 'mOldPwdView'", ImageView.class);
        // The fragment has no field for this button, so it is only looked up for its listener and
        // kept here for unbind.
        view = Utils.findRequiredView(source, R.id.bt_confirm_password, "method 'onClick'");
        confirmPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        ResetPwdFragment target = this.target;
        // A second unbind call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPassword = null;
        target.mPassword = null;
        target.mConfirmPassword = null;
        target.mToolbar = null;
        target.mOldPwdLayout = null;
        target.mOldPwdView = null;

        // Removing the listener stops the button from keeping the fragment reachable.
        confirmPasswordView.setOnClickListener(null);
        confirmPasswordView = null;
    }
}
