/*
 * Connects a LoginFragmentContainer to its inflated layout: two edit fields and two text views go
 * into the target's fields, and seven views send clicks to the target's single onClick(View). The
 * constructor does all lookups and listener setup at once. Each clickable view is also kept in a
 * field of this class so unbind() can detach its listener. unbind() may run once, and it undoes
 * both the field assignments and the listeners.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;
import com.gallavo.common.weidget.CleanEditText;

public class LoginFragmentContainer_ViewBinding implements Unbinder {
  private LoginFragmentContainer target;

  private View viewCreateAccount;

  private View viewTitle;

  private View viewForgetPassword;

  private View viewSina;

  private View viewQq;

  private View viewWechat;

  private View viewLogin;

  @UiThread
  public LoginFragmentContainer_ViewBinding(final LoginFragmentContainer target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and the quoted text names the member in that error, so a layout change fails here and
    // not later.
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.ed_account_name, "field 'mAccountName'", CleanEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.ed_account_password, "field 'mPassword'", CleanEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mForgetPassword' and method 'onClick'");
    target.mForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mForgetPassword'", TextView.class);
    viewForgetPassword = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_account, "field 'mCreateAccount' and method 'onClick'");
    target.mCreateAccount = Utils.castView(view, R.id.tv_create_account, "field 'mCreateAccount'", TextView.class);
    viewCreateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title, social icons and login button get no field on the target, only the shared
    // onClick; the local field keeps the view so unbind() can reach it.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onClick'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sina, "method 'onClick'");
    viewSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wechat, "method 'onClick'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qq, "method 'onClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClick'");
    viewLogin = view;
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
    LoginFragmentContainer target = this.target;
    // A second unbind() throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment holding views from a layout that is being torn down.
    target.mAccountName = null;
    target.mPassword = null;
    target.mForgetPassword = null;
    target.mCreateAccount = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer keep the fragment alive.
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewCreateAccount.setOnClickListener(null);
    viewCreateAccount = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewSina.setOnClickListener(null);
    viewSina = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
