/*
 * Shows and edits the signed-in user's profile: nickname, mobile, avatar and the QQ, WeChat and
 * Sina account links. Profile data comes from UserSession or, when that is incomplete, from the
 * presenter, and lands in showUserInfo, which fills the views and the shared socialBindStates map.
 * Checking a link toggle starts platform authorization through UMShareAPI, whose listener hands
 * the platform user to the presenter for binding, while unchecking asks the presenter to unbind.
 * showBindResult and showUnbindResult then update the map and resync the toggles, and each
 * programmatic toggle change sets the value the map already holds, so the toggle listeners start
 * no new request. An avatar is picked with Matisse after the storage permission check, uploaded by
 * the avatar view's upload engine, and its path sent to presenter.updateAvatar.
 */
package com.gallavo.carplus.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.WelcomeActivity;
import com.gallavo.carplus.api.UploadImageTask;
import com.gallavo.carplus.contract.ProfileContract;
import com.gallavo.carplus.presenter.MePresenter;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.GlideImageEngine;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.ShareUser;
import com.gallavo.common.bean.SocialArr;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.manager.ApiManager;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.ShareUtils;
import com.gallavo.common.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.github.yedaxia.richeditor.CircleEditImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountInfoFragment extends BaseFragment implements View.OnClickListener,
        ProfileContract.View {
    /**
     * Views injected by AccountInfoFragment_ViewBinding, which also sets them back to null in
     * unbind.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_nick_name) TextView mNickName;
    @BindView(R.id.tv_mobile) TextView mMobile;
    @BindView(R.id.iv_circle_avatar) CircleEditImageView mUserAvatar;
    @BindView(R.id.et_rename) EditText mRename;
    @BindView(R.id.tb_chat) ToggleButton mChat;
    @BindView(R.id.tb_sina) ToggleButton mSina;
    @BindView(R.id.tb_qq) ToggleButton mQQ;
    @BindView(R.id.tv_bind_account) TextView mBindTitle;
    @BindView(R.id.rlayout_bind_account) RelativeLayout mBindContent;
    @BindView(R.id.iv_mobile_arrow) ImageView mArrow;

    private static final String TAG = "AccountInfoFragment";

    /**
     * Created in initData as a MePresenter, and setProfilePresenter can replace it; all profile,
     * avatar, nickname and social link requests go through it.
     */
    private ProfileContract.Presenter presenter;

    /**
     * The pick code is matched in onActivityResult; the storage code is passed with the permission
     * request.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x11;
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 0x12;
    /**
     * Bind state per social link, keyed by the same strings sent to the presenter: qq, wexin,
     * sina. Static, so every instance shares it, and newInstance resets all three to false. The
     * toggles are set from this map, never the map from the toggles.
     */
    private static Map<String, Boolean> socialBindStates = new HashMap<>();

    /**
     * Takes a generic Presenter; anything that is not a ProfileContract.Presenter fails the cast
     * with ClassCastException.
     */
    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        setProfilePresenter((ProfileContract.Presenter) presenter);
    }

    /**
     * Besides building the fragment, this resets the shared bind map, so a new screen starts with
     * every link marked unbound until showUserInfo applies the user's list.
     */
    public static AccountInfoFragment newInstance() {
        Bundle args = new Bundle();
        AccountInfoFragment fragment = new AccountInfoFragment();
        fragment.setArguments(args);
        initBindStates();
        return fragment;
    }

    private static void initBindStates() {
        socialBindStates.put("qq", false);
        socialBindStates.put("wexin", false);
        socialBindStates.put("sina", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_info;
    }

    /**
     * Needs the bound views, since it configures the toolbar, avatar view and toggles. The
     * presenter is created before the toggle listeners are attached because onSocialToggle may
     * call it.
     */
    @Override
    protected void initData() {
        super.initData();
        initToolbar(mToolbar);
        mToolbar.setTitle("编辑资料");
        presenter = new MePresenter(this);
        setupAvatarEditor();
        mQQ.setOnCheckedChangeListener(qqCheckListener);
        mChat.setOnCheckedChangeListener(wechatCheckListener);
        mSina.setOnCheckedChangeListener(sinaCheckListener);
    }

    /**
     * One listener per toggle, each forwarding the map key that matches its platform.
     */
    private CompoundButton.OnCheckedChangeListener qqCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            onSocialToggle(isChecked, "qq");
        }
    };

    private CompoundButton.OnCheckedChangeListener wechatCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            onSocialToggle(isChecked, "wexin");
        }
    };

    private CompoundButton.OnCheckedChangeListener sinaCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            onSocialToggle(isChecked, "sina");
        }
    };

    /**
     * Acts only when the toggle disagrees with the map: checking an unbound link starts
     * authorization, and unchecking a bound link requests an unbind. Example: qq is false and the
     * user checks mQQ, so authorizeQQ runs; later showBindResult sets qq true, and the resulting
     * setChecked(true) arrives here again, but the map already says true, so nothing happens. The
     * type must be one of the three map keys, or unboxing the missing value throws
     * NullPointerException.
     */
    private void onSocialToggle(boolean checked, String type) {
        if (checked) {
            if (!socialBindStates.get(type)) {
                if ("qq".equals(type)) {
                    authorizeQQ();
                } else if ("wexin".equals(type)) {
                    authorizeWechat();
                } else if ("sina".equals(type)) {
                    authorizeSina();
                }
            }
        } else {
            if (socialBindStates.get(type)) {
                presenter.unbindSocialAccount(type);
            }
        }
    }

    /**
     * If any of token, avatar URL or account name is empty, nothing is shown and presenter.start()
     * is called instead.
     */
    private void loadUserInfo() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken()) ||
                TextUtils.isEmpty(userInfo.getAvatarUrl()) || TextUtils.isEmpty(userInfo.getAccountName())) {
            presenter.start();
        } else {
            showUserInfo(userInfo);
        }
    }

    /**
     * The picker opens only when the storage write permission is already granted; otherwise the
     * permission is requested under REQUEST_CODE_STORAGE_PERMISSION and nothing more happens here.
     */
    private void requestAvatarPick() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE_PERMISSION);
        } else {
            openImagePicker();
        }
    }

    /**
     * Single-selection picker over all MIME types with Glide thumbnails; its result comes back
     * through onActivityResult with REQUEST_CODE_PICK_IMAGE.
     */
    private void openImagePicker() {
        com.zhihu.matisse.Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.allOf())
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
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            List<Uri> result = com.zhihu.matisse.Matisse.obtainResult(data);
            // Only the first Uri is used, which matches maxSelectable(1).
            if (!CollectionUtils.isAnyEmpty(result)) {
                if (mUserAvatar != null) {
                    mUserAvatar.setImage(true, result.get(0));
                }
            }
        }
    }

    /**
     * Images in the avatar view load through Glide with a centre crop tied to this fragment. Each
     * upload starts an UploadImageTask for the picked Uri with the view's callback, cancellation
     * goes to ApiManager with the same Uri, and only a non-empty uploaded path reaches
     * presenter.updateAvatar.
     */
    private void setupAvatarEditor() {
        mUserAvatar.setImageLoader(new io.github.yedaxia.richeditor.IImageLoader() {
            @Override
            public void loadIntoImageView(ImageView imageView, Uri imagePath) {
                RequestOptions options = new RequestOptions()
                        .centerCrop();
                com.bumptech.glide.Glide.with(AccountInfoFragment.this)
                        .load(imagePath)
                        .apply(options)
                        .into(imageView);
            }
        });
        mUserAvatar.setUploadEngine(new io.github.yedaxia.richeditor.UploadEngine() {
            @Override
            public void uploadImage(Uri imagePath, io.github.yedaxia.richeditor.UploadEngine.UploadCallback uploadCallback) {
                new UploadImageTask(imagePath, uploadCallback).start();
            }

            @Override
            public void cancelUpload(Uri imagePath) {
                ApiManager.getInstance().cancelUpload(imagePath);
            }
        });
        mUserAvatar.setUploadProgressListener(new CircleEditImageView.OnUploadListener() {
            @Override
            public void onUploadSuccess(String imagePath) {
                if (!TextUtils.isEmpty(imagePath)) {
                    presenter.updateAvatar(imagePath);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.btn_logout, R.id.ll_update_pwd, R.id.ll_update_mobile,
            R.id.iv_circle_avatar, R.id.iv_rename, R.id.btn_confirm})
    public void onClick(View view) {
        // Dispatches the six views wired in AccountInfoFragment_ViewBinding; the pwd and mobile
        // rows share onUpdateItemClick and are told apart by a type string.
        switch (view.getId()) {
            case R.id.ll_update_pwd:
                this.onUpdateItemClick("pwd");
                break;
            case R.id.ll_update_mobile:
                this.onUpdateItemClick("mobile");
                break;
            case R.id.btn_logout:
                logout();
                break;
            case R.id.iv_circle_avatar:
                requestAvatarPick();
                break;
            case R.id.iv_rename:
                showRenameInput();
                break;
            case R.id.btn_confirm:
                submitRename();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the rename field only while a nickname is shown, and prefills it with that nickname.
     * The editor listener is replaced on each call and submits on DONE or SEND; returning false
     * leaves the default IME handling in place.
     */
    private void showRenameInput() {
        if (mNickName != null && !TextUtils.isEmpty(mNickName.getText())) {
            mRename.setVisibility(View.VISIBLE);
            mRename.setText(mNickName.getText());
            mRename.requestFocus();
            mRename.setImeOptions(EditorInfo.IME_ACTION_SEND);
            showSoftInput(mRename);
            mRename.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                        submitRename();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Empty input, or input that the equality test finds the same as the shown nickname, only
     * hides the field. Otherwise the presenter gets the new name and the label changes at once,
     * without waiting for any presenter result.
     */
    private void submitRename() {
        if (TextUtils.isEmpty(mRename.getText().toString()) || mNickName.getText().equals(mRename.getText().toString())) {
            mRename.setVisibility(View.GONE);
            return;
        }
        presenter.updateNickname(mRename.getText().toString());
        mNickName.setText(mRename.getText().toString());
        mRename.setVisibility(View.GONE);
    }

    /**
     * Each time onSupportVisible() runs, user info is reloaded so toggles and mobile state reflect the session.
     * The window is resized for the rename field's keyboard. onSupportInvisible() switches back to ADJUST_PAN.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loadUserInfo();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSoftInput();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Clears the stored session first, then leaves for the welcome screen.
     */
    private void logout() {
        UserSession.getInstance().clearUserInfo();
        navigateToWelcome();
    }

    /**
     * getActivity() may be null if the fragment is detached. In that case the new screen is still started
     * but nothing is finished.
     */
    private void navigateToWelcome() {
        startActivity(new Intent(getContext(), WelcomeActivity.class));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Needs a non-empty mobile in the session; otherwise the click does nothing. That mobile is
     * passed to ResetPwdFragment with TYPE_UPDATE_PWD.
     */
    private void openResetPassword() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
            start(ResetPwdFragment.newInstance(userInfo.getMobile(), ResetPwdFragment.TYPE_UPDATE_PWD));
        }
    }

    public void setProfilePresenter(@NonNull ProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Null is ignored. With an empty avatar URL the view keeps its current image; otherwise Glide
     * loads through the application context, so the request is not tied to this fragment's
     * lifecycle, and it shows ic_author_avatar on error. Mobile visibility and link states are
     * then refreshed from the same object.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            mNickName.setText(userInfo.getAccountName());
            mMobile.setText(userInfo.getMobile());
            if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_author_avatar)
                        .centerCrop();
                com.bumptech.glide.Glide.with(BaseApplication.getInstance())
                        .load(userInfo.getAvatarUrl())
                        .apply(options)
                        .into(mUserAvatar);
            }
            updateMobileVisibility(userInfo.getMobile());
            applySocialArr(userInfo);
        }
    }

    /**
     * A key outside the map is not stored, but the toggles are still resynced.
     */
    private void updateSocialState(String key, boolean open) {
        if (socialBindStates.containsKey(key)) {
            socialBindStates.put(key, open);
        }
        refreshSocialToggles();
    }

    /**
     * Only marks listed platforms as bound and never clears one, so a link absent from the list
     * keeps its current map value; identify types other than the three keys are ignored. Example:
     * a list holding one sina entry sets sina true and leaves qq and wexin unchanged.
     */
    private void applySocialArr(UserInfo info) {
        if (info.getSocialArr() == null || CollectionUtils.isAnyEmpty(info.getSocialArr())) {
            return;
        }
        for (SocialArr socialArr : info.getSocialArr()) {
            if (socialBindStates.containsKey(socialArr.getIdentify_type())) {
                socialBindStates.put(socialArr.getIdentify_type(), true);
            }
        }
        refreshSocialToggles();
    }

    /**
     * Copies the map onto the toggles and changes only those that differ. Each setChecked fires
     * that toggle's listener, which finds the map already matching and does nothing.
     */
    private void refreshSocialToggles() {
        Set<Map.Entry<String, Boolean>> entrySet = socialBindStates.entrySet();
        Iterator<Map.Entry<String, Boolean>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            if (entry.getKey().equals("qq")) {
                if (entry.getValue() != mQQ.isChecked()) {
                    mQQ.setChecked(entry.getValue());
                }
            } else if (entry.getKey().equals("wexin")) {
                if (entry.getValue() != mChat.isChecked()) {
                    mChat.setChecked(entry.getValue());
                }
            } else if (entry.getKey().equals("sina")) {
                if (entry.getValue() != mSina.isChecked()) {
                    mSina.setChecked(entry.getValue());
                }
            }
        }
    }

    /**
     * Platforms other than QQ, WeChat and Sina are ignored. The auth callbacks use it while the
     * map still holds false for that platform, so unchecking here triggers no unbind.
     */
    private void setPlatformChecked(SHARE_MEDIA platform, boolean checked) {
        if (SHARE_MEDIA.QQ == platform) {
            mQQ.setChecked(checked);
        } else if (SHARE_MEDIA.WEIXIN == platform) {
            mChat.setChecked(checked);
        } else if (SHARE_MEDIA.SINA == platform) {
            mSina.setChecked(checked);
        }
    }

    /**
     * String-keyed counterpart of setPlatformChecked, used for presenter results; unknown types
     * are ignored.
     */
    private void setToggleChecked(String type, boolean checked) {
        if ("qq".equals(type)) {
            mQQ.setChecked(checked);
        } else if ("wexin".equals(type)) {
            mChat.setChecked(checked);
        } else if ("sina".equals(type)) {
            mSina.setChecked(checked);
        }
    }

    /**
     * Without the app installed, a toast is shown and the toggle is unchecked again, as the map
     * stays false.
     */
    private void authorizeWechat() {
        if (!ShareUtils.isWeixinInstalled(getContext())) {
            ToastUtils.showToast(getString(R.string.no_install_wechat));
            mChat.setChecked(false);
            return;
        }
        startPlatformAuth(SHARE_MEDIA.WEIXIN);
    }

    /**
     * Same installed-app check as authorizeWechat, applied to Sina; authorizeQQ below follows it
     * as well.
     */
    private void authorizeSina() {
        if (!ShareUtils.isSinaInstalled(getContext())) {
            ToastUtils.showToast(getString(R.string.no_install_sina));
            mSina.setChecked(false);
            return;
        }
        startPlatformAuth(SHARE_MEDIA.SINA);
    }

    private void authorizeQQ() {
        if (!ShareUtils.isQqInstalled(getContext())) {
            ToastUtils.showToast(getString(R.string.no_install_qq));
            mQQ.setChecked(false);
            return;
        }
        startPlatformAuth(SHARE_MEDIA.QQ);
    }

    /**
     * _mActivity serves both to obtain the API instance and as the activity for the request;
     * results come back through authListener.
     */
    private void startPlatformAuth(SHARE_MEDIA platform) {
        UMShareAPI.get(_mActivity).getPlatformInfo(_mActivity, platform, authListener);
    }

    /**
     * onComplete ignores a null or empty data map. A parse failure is printed and unchecks the
     * toggle.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.info(TAG, "onStart : " + platform.getName());
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.info(TAG, "onComplete : " + platform.getName());
            // Only a non-empty map is converted; the resulting ShareUser supplies the uid that
            // bindSocialAccount sends.
            if (data != null && data.size() >= 1) {
                try {
                    ShareUser result = ShareUtils.convertMap(data, ShareUser.class);
                    if (result != null) {
                        LogUtils.info(TAG, "获取三方用户信息成功");
                        onPlatformUser(result, platform);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setPlatformChecked(platform, false);
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils.info(TAG, "onError : " + platform.getName());
            setPlatformChecked(platform, false);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.info(TAG, "onCancel : " + platform.getName());
            setPlatformChecked(platform, false);
        }
    };

    /**
     * Maps the platform to the same key used in socialBindStates, so the presenter result can be
     * routed back through showBindResult.
     */
    private void onPlatformUser(ShareUser shareUser, SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ) {
            shareUser.setType("qq");
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            shareUser.setType("wexin");
        } else if (platform == SHARE_MEDIA.SINA) {
            shareUser.setType("sina");
        }
        bindSocialAccount(shareUser);
    }

    /**
     * A null user is skipped; otherwise the key set in onPlatformUser and the platform uid go to
     * the presenter.
     */
    private void bindSocialAccount(ShareUser shareUser) {
        if (shareUser != null) {
            presenter.bindSocialAccount(shareUser.getType(), shareUser.getUid());
        }
    }

    /**
     * On failure the toggle the user checked is turned off again, and since the map was never set,
     * the listener stays idle. On success the map entry becomes true and the toggles are resynced.
     * Example: a failed wexin bind calls setToggleChecked("wexin", false) and leaves wexin false
     * in the map.
     */
    @Override
    public void showBindResult(boolean success, String platformType) {
        if (!success) {
            setToggleChecked(platformType, success);
        } else {
            if ("qq".equals(platformType)) {
                updateSocialState("qq", true);
            } else if ("wexin".equals(platformType)) {
                updateSocialState("wexin", true);
            } else if ("sina".equals(platformType)) {
                updateSocialState("sina", true);
            }
        }
    }

    /**
     * On success the map entry becomes false. On failure the user's uncheck is reversed by
     * checking the toggle again; the map still holds true, so no new authorization starts.
     */
    @Override
    public void showUnbindResult(boolean success, String platformType) {
        if (success) {
            if ("qq".equals(platformType)) {
                updateSocialState("qq", false);
            } else if ("wexin".equals(platformType)) {
                updateSocialState("wexin", false);
            } else if ("sina".equals(platformType)) {
                updateSocialState("sina", false);
            }
        } else {
            setToggleChecked(platformType, true);
        }
    }

    /**
     * The mobile label's visibility also serves as the has-mobile flag that onUpdateItemClick
     * reads: an empty mobile shows the arrow and hides the label.
     */
    private void updateMobileVisibility(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            mArrow.setVisibility(View.VISIBLE);
            mMobile.setVisibility(View.GONE);
        } else {
            mArrow.setVisibility(View.GONE);
            mMobile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Required by ProfileContract.View; this screen ignores the count.
     */
    @Override
    public void showUnreadCount(int count) {

    }

    /**
     * With a mobile shown, the mobile row does nothing and the password row opens password reset;
     * without one, both rows open mobile binding first.
     */
    private void onUpdateItemClick(String type) {
        if ("mobile".equals(type)) {
            if (mMobile.getVisibility() != View.VISIBLE) {
                openBindMobile();
            }
        } else if ("pwd".equals(type)) {
            if (mMobile.getVisibility() == View.VISIBLE) {
                openResetPassword();
            } else {
                openBindMobile();
            }
        }
    }

    /**
     * Starts the code-check screen with the bind_mobile string resource as its argument.
     */
    private void openBindMobile() {
        start(CodeCheckFragment.newInstance(getResources().getString(R.string.bind_mobile)));
    }
}
