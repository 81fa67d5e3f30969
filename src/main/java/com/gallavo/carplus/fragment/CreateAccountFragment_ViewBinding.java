/*
 * Binds CreateAccountFragment's annotated fields to views found under a given root, and routes
 * clicks on the confirm button and avatar to its onClick. The constructor runs once per inflated
 * view, and unbind reverses it by nulling each field and removing both listeners. A missing view
 * id makes findRequiredView throw at bind time, naming the field in the message. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;
import com.gallavo.common.weidget.CleanEditText;

import io.github.yedaxia.richeditor.CircleEditImageView;

public class CreateAccountFragment_ViewBinding implements Unbinder {
    private CreateAccountFragment target;

    /**
     * These two views are kept only so unbind can clear their click listeners.
     */
    private View confirmBtnView;
    private View avatarView;

    @UiThread
    public CreateAccountFragment_ViewBinding(final CreateAccountFragment target, View source) {
        this.target = target;

        View view;
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mNickName'", CleanEditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", CleanEditText.class);
        target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mConfirmPassword'", CleanEditText.class);
        // The description string goes into the exception message if the id is absent from source.
        view = Utils.findRequiredView(source, R.id.bt_confirm_password, "field 'mConfirmBtn' and method 'onClick'");
        target.mConfirmBtn = Utils.castView(view, R.id.bt_confirm_password, "field 'mConfirmBtn'", Button.class);
        confirmBtnView = view;
        // DebouncingOnClickListener merges quick repeated taps into one call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_circle_avatar, "field 'mAvatar' and method 'onClick'");
        target.mAvatar = Utils.castView(view, R.id.iv_circle_avatar, "field 'mAvatar'", CircleEditImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mUserBg = Utils.findRequiredViewAsType(source, R.id.llyout_bg, "field 'mUserBg'", LinearLayout.class);
        target.mNickBg = Utils.findRequiredViewAsType(source, R.id.llyout_nick_name, "field 'mNickBg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateAccountFragment target = this.target;
        // target doubles as the bound flag, and it is cleared before the fields so a repeated
        // unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNickName = null;
        target.mPassword = null;
        target.mConfirmPassword = null;
        target.mConfirmBtn = null;
        target.mAvatar = null;
        target.mToolbar = null;
        target.mUserBg = null;
        target.mNickBg = null;

        // Clearing the listeners drops the anonymous classes' references to the fragment.
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
    }
}
