/*
 * Exercises the code-check flow opened from the login screen's links: registering a new mobile
 * with an SMS code, an uploaded avatar and a password; opening the user agreement; and resetting a
 * forgotten password. Codes are never guessed, because the tests read the code the test server
 * last issued for that mobile. After each step, the tests find the next fragment on the hosting
 * LoginActivity, and small helpers look views up inside a fragment, type into fields and read the
 * toolbar title.
 */
package com.gallavo.carplus.account;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.LoginActivity;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.fragment.CodeCheckFragment;
import com.gallavo.carplus.fragment.CreateAccountFragment;
import com.gallavo.carplus.fragment.ResetPwdFragment;
import com.gallavo.carplus.fragment.RuleInfoFragment;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.bean.UserInfo;

import io.github.yedaxia.richeditor.CircleEditImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends JobTestBase {

    /**
     * A mobile that registration is expected to accept as new.
     */
    private static final String NEW_MOBILE = "13912345678";

    /**
     * Works only after the fragment's view has been created, because getView is null before that.
     */
    private static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static void type(Fragment fragment, int id, String text) {
        ((EditText) view(fragment, id)).setText(text);
    }

    /** Opens the code check from a link of the login screen. */
    private static CodeCheckFragment codeCheck(LoginActivity login, int link) {
        // Tapping the link is expected to push the code check synchronously, so the fragment is
        // looked up right away.
        tap(login.findViewById(link));
        return login.findFragment(CodeCheckFragment.class);
    }

    /** Sends the SMS code to the mobile and enters the one the server issued. */
    private void verify(CodeCheckFragment check, String mobile) throws Exception {
        type(check, R.id.et_phone, mobile);
        tap(view(check, R.id.btn_send_verify_code));
        // Waits on the server's record rather than on the screen, because the code is known only
        // once the request has reached the server.
        waitFor(() -> server.lastSmsCode(mobile) != null);
        type(check, R.id.et_verifyCode, server.lastSmsCode(mobile));
        tap(view(check, R.id.btn_next));
    }

    private static String title(Fragment fragment) {
        return ((Toolbar) view(fragment, R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void registerWithSmsCodeAvatarAndPasswordThenLogInAgain() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CodeCheckFragment check = codeCheck(login, R.id.tv_create_account);
        assertEquals("注册账号", title(check));

        // the countdown runs on the send button, and a wrong code is refused
        type(check, R.id.et_phone, NEW_MOBILE);
        final Button send = (Button) view(check, R.id.btn_send_verify_code);
        tap(send);
        // Both steps are awaited so the countdown is seen to start at 60 and then tick down, while
        // the button stays unclickable.
        waitFor(() -> "60秒后重发".contentEquals(send.getText()));
        waitFor(() -> "59秒后重发".contentEquals(send.getText()));
        assertFalse(send.isClickable());
        String code = server.lastSmsCode(NEW_MOBILE);
        // Any six-digit code other than the issued one is wrong; choosing between two fixed values
        // guarantees the code typed differs from the real one.
        type(check, R.id.et_verifyCode, code.equals("000000") ? "111111" : "000000");
        tap(view(check, R.id.btn_next));
        waitFor(() -> "验证码验证失败".equals(ShadowToast.getTextOfLatestToast()));
        type(check, R.id.et_verifyCode, code);
        tap(view(check, R.id.btn_next));
        // The correct code moves on to CreateAccountFragment, and the wait covers the server round
        // trip.
        waitFor(() -> login.findFragment(CreateAccountFragment.class) != null);
        CreateAccountFragment create = login.findFragment(CreateAccountFragment.class);

        // the avatar is picked through the system picker and uploaded
        File picture = new File(app().getCacheDir(), "picked.png");
        try (InputStream in = new URL(server.baseUrl() + "img/avatar-picked.png").openStream()) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        final CircleEditImageView avatar = (CircleEditImageView) view(create, R.id.iv_circle_avatar);
        pickImage(login, avatar, picture);
        // A non-null upload URL shows the server accepted the picture, and the stored user's
        // avatar URL must later equal it.
        waitFor(() -> avatar.getUploadUrl() != null);

        // password rules, then the account is made
        type(create, R.id.et_nick_name, "新车友");
        // The first pair differs only by a trailing digit, and the second pair matches but has six
        // characters; each toast is checked right after the tap, so these refusals happen without
        // waiting on a request.
        String[][] pairs = {{"abcd1234", "abcd12345"}, {"abc123", "abc123"}};
        String[] hints = {"两次输入的密码不一致", "密码不能少于8位"};
        for (int i = 0; i < pairs.length; i++) {
            type(create, R.id.et_password, pairs[i][0]);
            type(create, R.id.et_confirm_password, pairs[i][1]);
            tap(view(create, R.id.bt_confirm_password));
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
        }
        type(create, R.id.et_password, "newpass2024");
        type(create, R.id.et_confirm_password, "newpass2024");
        tap(view(create, R.id.bt_confirm_password));
        waitFor(() -> login.isFinishing());
        startNext(login, MainActivity.class);
        UserInfo user = UserSession.getInstance().getUserInfo();
        assertEquals(NEW_MOBILE, user.getMobile());
        assertEquals("新车友", user.getAccountName());
        assertEquals(avatar.getUploadUrl(), user.getAvatarUrl());

        // Clearing the session and logging in again shows that the server stored the new password.
        UserSession.getInstance().clearUserInfo();
        logIn(NEW_MOBILE, "newpass2024");
    }

    @Test
    public void userAgreementOpensFromRegisterScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CodeCheckFragment check = codeCheck(login, R.id.tv_create_account);
        tap(view(check, R.id.tv_user_rule));
        RuleInfoFragment rule = login.findFragment(RuleInfoFragment.class);
        assertEquals("用户协议", title(rule));
        WebView web = (WebView) view(rule, R.id.wv_rule);
        assertEquals("file:///android_asset/rule.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset proves rule.html is packaged, and close releases the stream.
        app().getAssets().open("rule.html").close();
        // a link opens its whole address, and a picture missing there doesn't send the page back
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The linked page is requested once and the picture's failure is reported separately;
        // after both, the last loaded URL must still be the linked page.
        client.shouldOverrideUrlLoading(web, webRequest("file:///android_asset/standard.html", true));
        client.onReceivedError(web, webRequest("file:///android_asset/logo.png", false), null);
        assertEquals("file:///android_asset/standard.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CodeCheckFragment check = codeCheck(login, R.id.tv_forget_password);
        assertEquals("忘记密码", title(check));
        // In the forgotten-password mode, the user-agreement row is hidden.
        assertEquals(View.GONE, view(check, R.id.llyout_user_rule).getVisibility());
        verify(check, DEMO_MOBILE);
        waitFor(() -> login.findFragment(ResetPwdFragment.class) != null);
        ResetPwdFragment reset = login.findFragment(ResetPwdFragment.class);
        assertEquals("找回密码", title(reset));
        type(reset, R.id.et_password, "another2025");
        type(reset, R.id.et_confirm_password, "another2025");
        tap(view(reset, R.id.bt_confirm_password));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("密码修改成功", shadowOf(dialog).getMessage().toString());
        // Tapping the negative button is what closes the success dialog here.
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());

        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.ed_account_name)).setText(DEMO_MOBILE);
        ((EditText) again.findViewById(R.id.ed_account_password)).setText(DEMO_PASSWORD);
        tap(again.findViewById(R.id.bt_login));
        // The old demo password must now be refused before the new one logs in.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertNotNull(logIn(DEMO_MOBILE, "another2025"));
        assertTrue(UserSession.getInstance().getUserInfo().getToken().length() > 0);
    }
}
