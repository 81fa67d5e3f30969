/*
 * Runs the phone-code check used by account creation, mobile binding and password recovery, with
 * the flow chosen by the title passed to newInstance. initData builds a VerifyCodeManager around
 * the phone field and send button, styles the toolbar, and shows the user-agreement row only for
 * the create_account title. It then creates a PhoneCodePresenter. The next button sends the
 * trimmed phone and code to the presenter, and showCheckResult compares the title again to pick
 * the next screen.
 */
package com.gallavo.carplus.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallavo.carplus.R;
import com.gallavo.carplus.api.VerifyCodeManager;
import com.gallavo.carplus.contract.AccountContract;
import com.gallavo.carplus.presenter.PhoneCodePresenter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.util.ToastUtils;
import com.gallavo.common.weidget.GrayCleanEditText;

/**
 * @desc 校验验证码
 */

public class CodeCheckFragment extends BaseFragment implements View.OnClickListener, AccountContract.View {
    @BindView(R.id.et_phone)
    GrayCleanEditText mPhone;
    @BindView(R.id.et_verifyCode)
    GrayCleanEditText mVerifyCode;
    @BindView(R.id.btn_send_verify_code)
    Button mSendVerifyCode;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.llyout_user_rule)
    View mUserRule;

    /**
     * title must equal the create_account or bind_mobile string exactly to select those flows,
     * because initData and showCheckResult both compare it with equals.
     */
    private static final String ARG_TITLE = "title";
    private String title;
    private VerifyCodeManager verifyCodeManager;
    private AccountContract.Presenter presenter;

    /**
     * Casts the argument, so anything other than an AccountContract.Presenter throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        setCodePresenter((AccountContract.Presenter) presenter);
    }

    public static CodeCheckFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        CodeCheckFragment fragment = new CodeCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_check_phone_numble;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, title stays null; the toolbar then keeps its layout title, and a
            // successful check goes to ResetPwdFragment.
            title = bundle.getString(ARG_TITLE, null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        verifyCodeManager = new VerifyCodeManager(getContext(), mPhone, mSendVerifyCode);
        mToolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_white)));
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // An empty title leaves mUserRule at the visibility set in the layout.
        if(!TextUtils.isEmpty(title)){
            mToolbar.setTitle(title);
            if(getResources().getString(R.string.create_account).equals(title)){
                mUserRule.setVisibility(View.VISIBLE);
            }else{
                mUserRule.setVisibility(View.GONE);
            }
        }
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        // Built after the views are set up, and replaces any presenter given through setPresenter.
        presenter = new PhoneCodePresenter(this);
        // Both fields show a Next action on the keyboard.
        mPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mVerifyCode.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    private void submit() {
        // validate
        String phone = mPhone.getText().toString().trim();
        String code = mVerifyCode.getText().toString().trim();
        // Both values are trimmed before checking. Nothing is sent unless checkCredentials
        // returns true.
        if (!presenter.checkCredentials(phone, code)) return;
        presenter.verifyCode(phone,code);
    }

    /**
     * Moves focus to the code field, then starts the countdown on VerifyCodeManager, which holds
     * the phone field and send button.
     */
    private void sendVerifyCode() {
        mVerifyCode.requestFocus();
        verifyCodeManager.startCountDown(2);
    }

    @OnClick({R.id.tv_user_rule, R.id.btn_send_verify_code, R.id.btn_next})
    @Override
    public void onClick(View view) {
        // There is one case for each id listed in @OnClick; each pair of braces only scopes its
        // case.
        switch (view.getId()) {
            case R.id.btn_send_verify_code: {
                sendVerifyCode();
            }
            break;
            case R.id.btn_next: {
                submit();
            }
            break;
            case R.id.tv_user_rule: {
                openUserRule();
            }
            break;
        }
    }

    public void setCodePresenter(@NonNull AccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCheckResult(boolean success) {
        // On success, create_account leads to CreateAccountFragment with false and bind_mobile to
        // it with true. Any other title goes to ResetPwdFragment.
        if(!success){
            ToastUtils.showToast("验证码验证失败");
        }else{
            // The phone is read from the field again when the result arrives, so it is the field's
            // current text, trimmed.
            if(getResources().getString(R.string.create_account).equals(title)){
                startFragment(CreateAccountFragment.newInstance(mPhone.getText().toString().trim(),false));
            }else if(getResources().getString(R.string.bind_mobile).equals(title)){
                startFragment(CreateAccountFragment.newInstance(mPhone.getText().toString().trim(),true));
            }else{
                startFragment(ResetPwdFragment.newInstance(mPhone.getText().toString().trim(), ResetPwdFragment.TYPE_FIND_PWD));
            }
        }
    }

    // light status and navigation bars matching the white toolbar
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so the white bars are applied again after
        // returning from a pushed screen.
        activity.getWindow().setStatusBarColor(getResources().getColor(R.color.toolbar_white));
        activity.getWindow().setNavigationBarColor(getResources().getColor(R.color.toolbar_white));
        // setSystemUiVisibility replaces the other UI flags with only the light-status-bar flag,
        // so the status icons are drawn dark on the white bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void openUserRule(){
        // Opens RuleInfoFragment with the user-agreement title.
        startFragment(RuleInfoFragment.newInstance("用户协议"));
    }
}
