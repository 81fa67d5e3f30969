/*
 * Collects a nickname, a password pair and an avatar, then registers an account for a phone
 * number. In bindMode it only sets a password for a user who already has an account. newInstance
 * puts the phone and the mode into the arguments, which onCreateView reads back. initData then
 * sets up the toolbar and fields, creates AccountPresenterImpl and wires the avatar's image loader
 * and upload engine. submit validates through the presenter and calls register, and the presenter
 * answers through showUserInfo. In bindMode the answers continue through handleToken, loadUser and
 * showMobile to bindMobile, and a failed step calls onBindFinished, which pops back to
 * AccountInfoFragment.
 */
package com.gallavo.carplus.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.api.UploadImageTask;
import com.gallavo.carplus.contract.UserInfoContract;
import com.gallavo.carplus.presenter.AccountPresenterImpl;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.GlideImageEngine;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.manager.ApiManager;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ResourceUploadUtils;
import com.gallavo.common.weidget.CleanEditText;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.github.yedaxia.richeditor.CircleEditImageView;

import java.util.List;

public class CreateAccountFragment extends BaseFragment implements View.OnClickListener, UserInfoContract.View {
    /**
     * Argument keys written by newInstance and read in onCreateView.
     */
    private static final String PHONE_KEY = "phone";
    private static final String BIND_KEY = "bind";
    @BindView(R.id.et_nick_name)
    CleanEditText mNickName;
    @BindView(R.id.et_password)
    CleanEditText mPassword;
    @BindView(R.id.et_confirm_password)
    CleanEditText mConfirmPassword;
    @BindView(R.id.bt_confirm_password)
    Button mConfirmBtn;
    @BindView(R.id.iv_circle_avatar)
    CircleEditImageView mAvatar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.llyout_bg)
    LinearLayout mUserBg;
    @BindView(R.id.llyout_nick_name)
    LinearLayout mNickBg;
    /**
     * initData assigns a new AccountPresenterImpl here, replacing any presenter attached earlier
     * through setPresenter.
     */
    private UserInfoContract.Presenter presenter;
    /**
     * The two request codes differ, so picker results and permission results reach their own
     * handlers.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x11;
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 0x12;
    /**
     * Stays null if the fragment was built without arguments, and is passed to register as it is.
     */
    private String phone;
    private boolean bindMode;


    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        attachPresenter((UserInfoContract.Presenter) presenter);
    }

    /**
     * @param bindMode 如果为true，用户密码设置
     */
    public static CreateAccountFragment newInstance(String phone, boolean bindMode) {
        // The arguments Bundle is kept when the system re-creates the fragment, so phone and mode
        // come back then too.
        Bundle args = new Bundle();
        args.putString(PHONE_KEY, phone);
        args.putBoolean(BIND_KEY, bindMode);
        CreateAccountFragment fragment = new CreateAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, phone stays null and bindMode stays false.
        if (args != null) {
            this.phone = args.getString(PHONE_KEY, null);
            this.bindMode = args.getBoolean(BIND_KEY, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_setting;
    }

    @Override
    protected void initData() {
        // Nickname and avatar are forced visible first; the bindMode check at the end of this
        // method can still hide their rows.
        mNickName.setVisibility(View.VISIBLE);
        mAvatar.setVisibility(View.VISIBLE);
        mToolbar.setTitle(getString(R.string.create_account));
        mConfirmBtn.setText(getString(R.string.confirm));
        mToolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_gray)));
        mToolbar.setNavigationIcon(R.drawable.ic_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        presenter = new AccountPresenterImpl(this);
        mNickName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mConfirmPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mConfirmPassword.setImeOptions(EditorInfo.IME_ACTION_GO);
        mConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // DONE or GO from the keyboard submits the form. Returning false leaves the event
        // unconsumed, so default handling still runs.
        mConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                boolean isDone = (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO);
                if (isDone) {
                    submit();
                }
                return false;
            }
        });

        // The image loader and upload engine are set on the avatar before loadAvatar gives it its
        // first image.
        setupRichEditor();
        loadAvatar();

        // In bindMode the user and nickname rows are hidden, and submit takes the nickname from
        // the session instead.
        if (bindMode) {
            mUserBg.setVisibility(View.GONE);
            mNickBg.setVisibility(View.GONE);
        } else {
            mUserBg.setVisibility(View.VISIBLE);
            mNickBg.setVisibility(View.VISIBLE);
        }
    }

    private void loadAvatar() {
        // Shows the session avatar if there is a URL, otherwise the camera drawable as a resource
        // Uri. Both pass false, while a picked image passes true.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            mAvatar.setImage(false, Uri.parse(userInfo.getAvatarUrl()));
        } else {
            Uri uri = ResourceUploadUtils.getResourceUri(getContext(), R.drawable.ic_camera);
            mAvatar.setImage(false, uri);
        }
    }

    private void submit() {
        // Values are trimmed, so "  abc " is validated and sent as "abc".
        String nickName = mNickName.getText().toString().trim();
        String pwd = mPassword.getText().toString().trim();
        String repeatPwd = mConfirmPassword.getText().toString().trim();

        // bindMode validates only the password pair, while normal mode also passes the nickname to
        // isValidRegistration. Both modes send mAvatar.getUploadUrl().
        if (bindMode) {
            if (presenter.isValidPassword(pwd, repeatPwd)) {
                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                // fall back to a default nickname when no account name is known
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccountName())) {
                    nickName = userInfo.getAccountName();
                } else {
                    nickName = "小咖";
                }
                presenter.register(phone, nickName, pwd, mAvatar.getUploadUrl());
            }

        } else {
            if (presenter.isValidRegistration(nickName, pwd, repeatPwd)) {
                presenter.register(phone, nickName, pwd, mAvatar.getUploadUrl());
            }
        }
    }

    @Override
    @OnClick({R.id.bt_confirm_password, R.id.iv_circle_avatar})
    public void onClick(View view) {
        // The ids match the @OnClick list, and the binding class routes both views' clicks here.
        switch (view.getId()) {
            case R.id.bt_confirm_password:
                submit();
                break;
            case R.id.iv_circle_avatar:
                checkStoragePermission();
                break;
        }
    }

    private void checkStoragePermission() {
        // Without the storage permission the picker opens later, from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE_PERMISSION);
        } else {
            openImagePicker();
        }
    }

    private void openImagePicker() {
        // Allows all MIME types but only one selection. The result comes back to onActivityResult
        // under REQUEST_CODE_PICK_IMAGE.
        Matisse.from(this)
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(-1)
                .thumbnailScale(0.6f)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // Only the first Uri is used. The mAvatar check skips the update if the views are no
            // longer bound.
            List<Uri> uriList = Matisse.obtainResult(data);
            if (!CollectionUtils.isAnyEmpty(uriList) && mAvatar != null) {
                mAvatar.setImage(true, uriList.get(0));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission was requested, so grantResults[0] is its result. A denial does
        // nothing.
        if (REQUEST_CODE_STORAGE_PERMISSION == requestCode &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        }
    }

    private void setupRichEditor() {
        // Glide is tied to this fragment, so avatar loads follow its lifecycle and are
        // center-cropped.
        mAvatar.setImageLoader(new io.github.yedaxia.richeditor.IImageLoader() {
            @Override
            public void loadIntoImageView(ImageView imageView, Uri uri) {
                RequestOptions options = new RequestOptions()
                        .centerCrop();
                Glide.with(CreateAccountFragment.this)
                        .load(uri)
                        .apply(options)
                        .into(imageView);
            }
        });

        mAvatar.setUploadEngine(new io.github.yedaxia.richeditor.UploadEngine() {
            @Override
            public void uploadImage(Uri uri, io.github.yedaxia.richeditor.UploadEngine.UploadCallback listener) {
                // Each upload runs as its own UploadImageTask reporting to the widget's callback.
                // cancelUpload hands the same Uri to ApiManager.
                UploadImageTask task = new UploadImageTask(uri, listener);
                task.start();
            }

            @Override
            public void cancelUpload(Uri uri) {
                ApiManager.getInstance().cancelUpload(uri);
            }
        });
    }

    public void attachPresenter(@NonNull UserInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * In bindMode, a null user or an empty token goes to onBindFinished and a token goes to
     * handleToken. In normal mode the user is stored in UserSession and MainActivity is started.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Presenter callbacks can arrive after the fragment has left its activity. isAdded keeps
        // getActivity() and popTo from running then.
        if (isAdded()) {
            // In normal mode a null user leaves the form as it is, so the user can submit again.
            if (userInfo == null) {
                if (bindMode) {
                    handleToken(null);
                }
            } else {
                if (bindMode) {
                    handleToken(userInfo.getToken());
                } else {
                    UserSession.getInstance().setUserInfo(userInfo);
                    // Finishing the host activity keeps Back from returning to this form after
                    // registration.
                    startActivity(new Intent(getContext(), MainActivity.class));
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onBindFinished() {
        // Passing false keeps AccountInfoFragment itself and removes only the fragments above it.
        popTo(AccountInfoFragment.class, false);
    }

    /**
     * The fields are read again here, so edits made after submit are what get compared. An empty
     * token or a mismatched pair goes to onBindFinished instead of loadUser.
     */
    private void handleToken(String token) {
        if (TextUtils.isEmpty(token)) {
            onBindFinished();
        } else {
            String confirmPwd = mConfirmPassword.getText().toString().trim();
            String psd = mPassword.getText().toString().trim();
            if (!psd.equals(confirmPwd)) {
                onBindFinished();
            } else {
                presenter.loadUser(token);
            }

        }
    }

    /**
     * A null or empty mobile goes to onBindFinished. Otherwise the mobile and the current trimmed
     * password are passed to bindMobile.
     */
    @Override
    public void showMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            onBindFinished();
        } else {
            String pwd = mPassword.getText().toString().trim();
            presenter.bindMobile(mobile, pwd);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // ADJUST_RESIZE lets the keyboard shrink the window over the form. onSupportInvisible() puts back
        // toolbar_white and ADJUST_PAN.
        _mActivity.getWindow().setStatusBarColor(getResources().getColor(R.color.toolbar_gray));
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        _mActivity.getWindow().setStatusBarColor(getResources().getColor(R.color.toolbar_white));
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
