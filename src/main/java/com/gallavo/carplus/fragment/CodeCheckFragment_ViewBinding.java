/*
 * Wires CodeCheckFragment's five bound views and its three click targets to views under the given
 * root, and undoes both in unbind. The send-code button is both a field and a click target, so it
 * is found once and then cast. The next button and the user-rule text are found only to attach
 * listeners. Each listener is a DebouncingOnClickListener that forwards to the fragment's onClick
 * and drops a click that comes too soon after another.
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

public class CodeCheckFragment_ViewBinding implements Unbinder {
  private CodeCheckFragment target;

  /**
   * These are kept only so that unbind can remove their listeners.
   */
  private View viewNext;

  private View viewSendVerifyCode;

  private View viewUserRule;

  @UiThread
  public CodeCheckFragment_ViewBinding(final CodeCheckFragment target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", GrayCleanEditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mVerifyCode'", GrayCleanEditText.class);
    // The description names both the field and the method, and it appears in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.btn_send_verify_code, "field 'mSendVerifyCode' and method 'onClick'");
    target.mSendVerifyCode = Utils.castView(view, R.id.btn_send_verify_code, "field 'mSendVerifyCode'", Button.class);
    viewSendVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUserRule = Utils.findRequiredView(source, R.id.llyout_user_rule, "field 'mUserRule'");
    // Not stored on the fragment; it is looked up only to route its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_rule, "method 'onClick'");
    viewUserRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeCheckFragment target = this.target;
    // target is null after the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mVerifyCode = null;
    target.mSendVerifyCode = null;
    target.mToolbar = null;
    target.mUserRule = null;

    // The anonymous listeners hold the fragment, so removing them drops the views' references to
    // it.
    viewSendVerifyCode.setOnClickListener(null);
    viewSendVerifyCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewUserRule.setOnClickListener(null);
    viewUserRule = null;
  }
}
