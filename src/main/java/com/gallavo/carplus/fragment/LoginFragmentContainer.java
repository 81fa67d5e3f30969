/*
 * Runs the login screen, offering account and password login, links to the create-account and
 * forgot-password flows, and third-party login with QQ, WeChat and Sina through the UMeng social
 * API. initData creates and starts a LoginPresenter, then sets up the fields. Password login
 * passes presenter.checkLogin before presenter.login. Social login first checks that the client is
 * installed, then fetches the platform profile through authListener, converts it to a ShareUser,
 * tags its platform type and hands it to presenter.socialLogin. The presenter answers through
 * showLoginResult.
 */
package com.gallavo.carplus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.contract.LoginContract;
import com.gallavo.carplus.presenter.LoginPresenter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.ShareUser;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.ShareUtils;
import com.gallavo.common.util.ToastUtils;
import com.gallavo.common.weidget.CleanEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginFragmentContainer extends BaseFragment implements View.OnClickListener,
    LoginContract.View {

  /**
   * TAG labels the log lines written by authListener.
   */
  private static final String TAG = "LoginFragmentContainer";

  @BindView(R.id.ed_account_name)
  CleanEditText mAccountName;
  @BindView(R.id.ed_account_password)
  CleanEditText mPassword;
  @BindView(R.id.tv_forget_password)
  TextView mForgetPassword;
  @BindView(R.id.tv_create_account)
  TextView mCreateAccount;

  private LoginContract.Presenter presenter;


  @Override
  public void setPresenter(@NonNull Presenter presenter) {
    setLoginPresenter((LoginContract.Presenter) presenter);
  }

  public static LoginFragmentContainer newInstance() {
    Bundle args = new Bundle();
    LoginFragmentContainer fragment = new LoginFragmentContainer();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  protected void initData() {
    presenter = new LoginPresenter(this);
    presenter.start();
    // The Next action moves focus from the account to the password field.
    // HideReturnsTransformationMethod shows the account text plainly, while the password is masked
    // below.
    mAccountName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    mAccountName.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    mPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
    // The second setImeOptions call replaces the first, so the keyboard offers GO. The listener
    // accepts DONE as well.
    mPassword.setImeOptions(EditorInfo.IME_ACTION_GO);
    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
          login();
        }
        // Returning false leaves the editor's own handling of the action in place after login
        // starts.
        return false;
      }
    });
    // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
    // switched back on next.
    mForgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    mForgetPassword.getPaint().setAntiAlias(true);
    mCreateAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    mCreateAccount.getPaint().setAntiAlias(true);
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // Lets the layout extend behind transparent status and navigation bars. This is reapplied each
    // time the fragment becomes visible.
    _mActivity.getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    _mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    _mActivity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
  }

  @Override
  public void showHideFragment(me.yokeyword.fragmentation.ISupportFragment nextFragment) {
    super.showHideFragment(nextFragment);
  }

  public void setLoginPresenter(@NonNull LoginContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * A single handler serves every clickable view; ids it does not match fall through to default.
   */
  @OnClick({R.id.tv_create_account, R.id.tv_forget_password, R.id.bt_login
  , R.id.img_qq, R.id.img_wechat, R.id.img_sina,R.id.tv_title})
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Tapping the title opens MainActivity and finishes getActivity() when it is not null.
      case R.id.tv_title:
        startActivity(new Intent(getContext(), MainActivity.class));
        if (getActivity() != null) {
          getActivity().finish();
        }
        break;
      case R.id.bt_login:
        login();
        break;
      case R.id.img_qq:
        loginWithQq();
        break;
      case R.id.img_wechat:
        loginWithWechat();
        break;
      case R.id.img_sina:
        loginWithSina();
        break;
      case R.id.tv_create_account:
        // Both links open CodeCheckFragment and differ only in the title string they pass.
        start(CodeCheckFragment.newInstance(getResources().getString(R.string.create_account)));
        break;
      case R.id.tv_forget_password:
        start(CodeCheckFragment.newInstance(getResources().getString(R.string.forget_password)));
        break;
      default:
        break;
    }
  }

  /**
   * Reads both fields and sends a login request only when checkLogin accepts them.
   */
  private void login() {
    LogUtils.info("clickLogin...");
    String account = mAccountName.getText().toString();
    String pwd = mPassword.getText().toString();
    if (presenter.checkLogin(account, pwd)) {
      presenter.login(account, pwd);
    }
  }

  private void shareLogin(ShareUser user) {
    if (user != null) {
      LogUtils.info("clickShareLogin...");
      // uid, platform type, icon URL and display name go to the presenter; a null user sends
      // nothing.
      presenter.socialLogin(user.getUid(), user.getType(), user.getIconurl(), user.getName());
    }
  }

  private void loginWithWechat() {
    // Each social login first checks that the client app is installed and shows a toast and stops
    // if it is not.
    if(!ShareUtils.isWeixinInstalled(getContext())){
      ToastUtils.showToast(getString(R.string.no_install_wechat));
      return;
    }
    authorize(SHARE_MEDIA.WEIXIN);
  }

  private void loginWithSina() {
    if(!ShareUtils.isSinaInstalled(getContext())){
      ToastUtils.showToast(getString(R.string.no_install_sina));
      return;
    }
    authorize(SHARE_MEDIA.SINA);
  }

  private void loginWithQq() {
    if (!ShareUtils.isQqInstalled(getContext())) {
      ToastUtils.showToast(getString(R.string.no_install_qq));
      return;
    }
    authorize(SHARE_MEDIA.QQ);
  }

  /**
   * Sets the type string passed on to socialLogin. Any other platform leaves the type unset.
   */
  private void setShareType(ShareUser user, SHARE_MEDIA platform) {
    if (platform == SHARE_MEDIA.QQ) {
      user.setType("qq");
    } else if (platform == SHARE_MEDIA.WEIXIN) {
      user.setType("wexin");
    } else if (platform == SHARE_MEDIA.SINA) {
      user.setType("sina");
    }
  }

  private void authorize(SHARE_MEDIA platform) {
    // getPlatformInfo fetches the user's profile from the platform and reports the outcome to
    // authListener.
    UMShareAPI.get(_mActivity).getPlatformInfo(_mActivity, platform, authListener);
  }

  UMAuthListener authListener = new UMAuthListener() {
    @Override
    public void onStart(SHARE_MEDIA platform) {
      LogUtils.info(TAG, "onStart : " + platform.getName());
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      LogUtils.info(TAG, "onComplete : " + platform.getName());
      // Null or empty data is ignored. Conversion errors are caught and printed so the callback
      // itself does not throw.
      if (data != null && data.size() >= 1) {
        try {
          ShareUser user = ShareUtils.convertMap(data, ShareUser.class);
          if (user != null) {
            LogUtils.info(TAG, "获取三方用户信息成功");
            // The type must be set before shareLogin, because it is sent with the social login.
            setShareType(user, platform);
            shareLogin(user);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
      // Errors and cancels are only logged and give the user no feedback.
      LogUtils.info(TAG, "onError : " + platform.getName());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
      LogUtils.info(TAG, "onCancel : " + platform.getName());
    }
  };

  @Override
  public void showLoginResult(boolean success, String message) {
    // On success MainActivity is opened and getActivity() finished when present; on failure the message is
    // appended to the toast text.
    if (success) {
      startActivity(new Intent(getContext(), MainActivity.class));
      if (getActivity() != null) {
        getActivity().finish();
      }
    } else {
      ToastUtils.showToast("登陆失败" + message);
    }
  }
}
