/*
 * Binds AccountInfoFragment's views from its root view and routes clicks on six of them to the
 * fragment's onClick. The constructor looks up each required view, assigns the fields and click
 * listeners, and keeps the clickable views so unbind can detach their listeners. unbind must be
 * called once; it nulls the fragment's view fields and the listeners, and a second call throws.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

import io.github.yedaxia.richeditor.CircleEditImageView;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the bindings as released.
   */
  private AccountInfoFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewConfirm;

  private View viewAvatar;

  private View viewUpdatePwd;

  private View viewUpdateMobile;

  private View viewLogout;

  private View viewRename;

  @UiThread
  public AccountInfoFragment_ViewBinding(final AccountInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mMobile'", TextView.class);
    // The avatar is looked up once and serves both as mUserAvatar and as a click source, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.iv_circle_avatar, "field 'mUserAvatar' and method 'onClick'");
    target.mUserAvatar = Utils.castView(view, R.id.iv_circle_avatar, "field 'mUserAvatar'", CircleEditImageView.class);
    viewAvatar = view;
    // DebouncingOnClickListener drops further clicks until the previous one has been handled on
    // the main thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRename = Utils.findRequiredViewAsType(source, R.id.et_rename, "field 'mRename'", EditText.class);
    target.mChat = Utils.findRequiredViewAsType(source, R.id.tb_chat, "field 'mChat'", ToggleButton.class);
    target.mSina = Utils.findRequiredViewAsType(source, R.id.tb_sina, "field 'mSina'", ToggleButton.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.tb_qq, "field 'mQQ'", ToggleButton.class);
    target.mBindTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_account, "field 'mBindTitle'", TextView.class);
    target.mBindContent = Utils.findRequiredViewAsType(source, R.id.rlayout_bind_account, "field 'mBindContent'", RelativeLayout.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.iv_mobile_arrow, "field 'mArrow'", ImageView.class);
    // The remaining clickable views have no field; only the listener is attached, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_pwd, "method 'onClick'");
    viewUpdatePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_mobile, "method 'onClick'");
    viewUpdateMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rename, "method 'onClick'");
    viewRename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoFragment target = this.target;
    // Clearing target first makes any repeat call fail with this exception instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNickName = null;
    target.mMobile = null;
    target.mUserAvatar = null;
    target.mRename = null;
    target.mChat = null;
    target.mSina = null;
    target.mQQ = null;
    target.mBindTitle = null;
    target.mBindContent = null;
    target.mArrow = null;

    // Removing each listener drops the views' references to the fragment held through the
    // anonymous listeners.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewUpdatePwd.setOnClickListener(null);
    viewUpdatePwd = null;
    viewUpdateMobile.setOnClickListener(null);
    viewUpdateMobile = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewRename.setOnClickListener(null);
    viewRename = null;
  }
}
