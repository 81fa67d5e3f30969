/*
 * Runs the two-step screen for changing the account's mobile number. It first shows a password
 * field. When the presenter calls showPasswordAccepted(true), it switches to the phone-number and
 * verification-code fields. The pwdMode flag is the shared state: refreshModeViews draws the
 * screen from it, and submit reads it to decide which input to check and send to the
 * FollowContract presenter. Both buttons reach onClick, and the send-code button only starts the
 * countdown on the VerifyCodeManager that initData built around the phone field and that button.
 */
package com.gallavo.carplus.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallavo.carplus.R;
import com.gallavo.carplus.api.VerifyCodeManager;
import com.gallavo.carplus.contract.FollowContract;
import com.gallavo.carplus.presenter.PasswordPresenter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.weidget.GrayCleanEditText;
import com.zhy.autolayout.AutoRelativeLayout;

public class ResetPhoneFragment extends BaseFragment implements View.OnClickListener, FollowContract.View {

    @BindView(R.id.et_pwd)
    GrayCleanEditText mPwd;
    @BindView(R.id.et_phone)
    GrayCleanEditText mPhone;
    @BindView(R.id.et_verifyCode)
    GrayCleanEditText mVerifyCode;
    @BindView(R.id.btn_send_verify_code)
    Button mSendVerifyCode;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_verify_code)
    AutoRelativeLayout mAutoRelativeLayout;
    @BindView(R.id.btn_next)
    Button mConfirm;

    // true while the current password is checked, false once the new phone number is entered
    private boolean pwdMode = true;
    /**
     * Set in initData to a PasswordPresenter, and setFollowPresenter can replace it later. submit
     * calls it without a null check, so initData must run before any button is pressed.
     */
    private FollowContract.Presenter presenter;
    private VerifyCodeManager verifyCodeTimer;

    public static ResetPhoneFragment newInstance() {
        Bundle args = new Bundle();
        ResetPhoneFragment fragment = new ResetPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_phone;
    }

    @Override
    protected void initData() {
        // This only touches bound views, so it can run before the timer and presenter exist.
        // Because pwdMode starts as true, the first draw shows the password field and hides both
        // the phone field and the verification-code row.
        refreshModeViews();
        verifyCodeTimer = new VerifyCodeManager(getContext(), mPhone, mSendVerifyCode);
        mToolbar.setTitle(getString(R.string.update_mobile));
        initToolbar(mToolbar);
        presenter = new PasswordPresenter(this);
        presenter.start();
        mPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mVerifyCode.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    private void submit() {
        if (pwdMode) {
            String pwd = mPwd.getText().toString();
            // Input goes to the presenter only when its own check passes; otherwise submit returns
            // and does nothing more here.
            if (presenter.isValidPassword(pwd)) {
                presenter.submitPassword(pwd);
            }
        } else {
            String phone = mPhone.getText().toString();
            if (presenter.isValidPhone(phone)) {
                presenter.submitPhone(phone);
            }
        }
    }

    private void refreshModeViews() {
        if (pwdMode) {
            mPwd.setVisibility(View.VISIBLE);
            mConfirm.setText(getResources().getText(R.string.next));
            mPhone.setVisibility(View.GONE);
            mAutoRelativeLayout.setVisibility(View.GONE);
        } else {
            mPwd.setVisibility(View.GONE);
            mConfirm.setText(getResources().getText(R.string.confirm));
            mPhone.setVisibility(View.VISIBLE);
            mAutoRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void sendVerifyCode() {
        // The countdown and sending the code are handled by VerifyCodeManager; this fragment only
        // triggers it.
        verifyCodeTimer.startCountDown(2);
    }

    @OnClick({R.id.btn_send_verify_code, R.id.btn_next})
    public void onClick(View v) {
        // A click from a view with any other id matches no case and is ignored.
        switch (v.getId()) {
            case R.id.btn_send_verify_code:
                sendVerifyCode();
                break;
            case R.id.btn_next:
                submit();
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        // A presenter that does not implement FollowContract.Presenter fails this cast with a
        // ClassCastException.
        setFollowPresenter((FollowContract.Presenter) presenter);
    }

    public void setFollowPresenter(@NonNull FollowContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPasswordAccepted(boolean accepted) {
        // Only a true result moves to the phone step; false leaves the password field up for
        // another try. The switch goes one way: nothing sets pwdMode back to true.
        if (accepted) {
            pwdMode = false;
            refreshModeViews();
        }
    }

}
