/*
 * Password form that serves two flows, chosen by the type argument: recovering a forgotten
 * password for a given phone number (TYPE_FIND_PWD), or changing it using the old one
 * (TYPE_UPDATE_PWD). newInstance stores phone and type in the arguments, and onCreateView reads
 * them back. initData then sets the toolbar and the old-password row for the chosen type and
 * creates a ChangePasswordPresenter. The confirm button and the keyboard action on the last field
 * both call submit, which validates through the presenter before calling resetPassword or
 * changePassword. Success comes back through showSubmitState and ends in a dialog that closes the
 * screen.
 */
package com.gallavo.carplus.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallavo.carplus.R;
import com.gallavo.carplus.contract.FormContract;
import com.gallavo.carplus.presenter.ChangePasswordPresenter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.weidget.CleanEditText;

public class ResetPwdFragment extends BaseFragment implements View.OnClickListener, FormContract.View {

    @BindView(R.id.et_old_pwd)
    CleanEditText mOldPassword;
    @BindView(R.id.et_password)
    CleanEditText mPassword;
    @BindView(R.id.et_confirm_password)
    CleanEditText mConfirmPassword;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_old_pwd)
    LinearLayout mOldPwdLayout;
    @BindView(R.id.iv_old_pwd)
    ImageView mOldPwdView;

    /**
     * If type holds any other value, it matches neither branch in initData or in submit, so no
     * title is set and submit does nothing.
     */
    public static final int TYPE_FIND_PWD = 1;
    public static final int TYPE_UPDATE_PWD = 2;
    private static final String KEY_PHONE = "phone";
    private static final String KEY_TYPE = "type";

    private String phone;
    /**
     * Filled from the arguments in onCreateView. It falls back to TYPE_FIND_PWD when the key is
     * missing, but stays 0 when the fragment has no arguments at all.
     */
    private int type;
    private FormContract.Presenter presenter;

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        setFormPresenter((FormContract.Presenter) presenter);
    }

    public static ResetPwdFragment newInstance(String phone, int type) {
        Bundle args = new Bundle();
        args.putString(KEY_PHONE, phone);
        args.putInt(KEY_TYPE, type);
        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_reset_code;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // This can be null; it is passed unchanged to resetPassword in the find flow.
            phone = args.getString(KEY_PHONE, null);
            type = args.getInt(KEY_TYPE, TYPE_FIND_PWD);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        mToolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_white)));
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        if (type == TYPE_FIND_PWD) {
            mToolbar.setTitle(getString(R.string.find_pwd));
            // INVISIBLE rather than GONE keeps the space of the old-password row, so the other
            // fields keep their positions in both flows.
            mOldPwdLayout.setVisibility(View.INVISIBLE);
            mOldPwdView.setVisibility(View.INVISIBLE);
        } else if (type == TYPE_UPDATE_PWD) {
            mToolbar.setTitle(getString(R.string.update_pwd));
            mOldPwdLayout.setVisibility(View.VISIBLE);
            mOldPwdView.setVisibility(View.VISIBLE);
        }
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // submit depends on this presenter, so the form can only be submitted once initData has
        // run.
        presenter = new ChangePasswordPresenter(this);
        initEditors();
    }

    private void initEditors() {
        mOldPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mConfirmPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mConfirmPassword.setImeOptions(EditorInfo.IME_ACTION_GO);
        mConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The editor action reaches submit only for DONE or GO. Returning false leaves the
                // editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    submit();
                }
                return false;
            }
        });
    }

    @OnClick(R.id.bt_confirm_password)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm_password:
                submit();
                break;
        }
    }

    private void submit() {
        if (type == TYPE_FIND_PWD) {
            // In the find flow the old-password field is ignored, and the phone number from the
            // arguments goes out with the two new-password fields.
            if (presenter.isValidNewPassword(mPassword.getText().toString(), mConfirmPassword.getText().toString())) {
                presenter.resetPassword(mPassword.getText().toString(), mConfirmPassword.getText().toString(), phone);
            }
        } else if (type == TYPE_UPDATE_PWD) {
            // In the update flow all three fields are validated together and then all three are
            // sent.
            if (presenter.isValidPasswordChange(mOldPassword.getText().toString(), mPassword.getText().toString(), mConfirmPassword.getText().toString())) {
                presenter.changePassword(mOldPassword.getText().toString(), mPassword.getText().toString(), mConfirmPassword.getText().toString());
            }
        }
    }


    public void setFormPresenter(@NonNull FormContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void showSubmitState(int status, boolean success) {
        // Both success cases lead to the same dialog. A failure, or a status that matches neither
        // constant, gets no response here.
        if (success && status == TYPE_FIND_PWD) {
            onResetSuccess();
        } else if (success && status == TYPE_UPDATE_PWD) {
            onResetSuccess();
        }
    }

    private void onResetSuccess() {
        showSuccessDialog();
    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Setting cancelable to false means the button is the only way to close the dialog, so the
        // back step after success always goes through its handler.
        builder.setTitle("成功")
                .setMessage(R.string.pwd_update_success)
                .setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The activity check covers a fragment that has been detached before the
                        // button is pressed.
                        if(getActivity()!=null){
                            getActivity().onBackPressed();
                        }
                    }
                });
        builder.create().show();
    }

}
