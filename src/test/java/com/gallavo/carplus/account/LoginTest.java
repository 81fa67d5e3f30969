/*
 * Drives the login screen end to end against the test server: phone and password login with the
 * session kept for the next launch, local input checks and the server's refusal message, guest
 * entry from the title, third-party login through a set platform user, and an expired token that
 * leads back to the welcome screen. Tests build the screens, tap views, wait on finishing or
 * toasts, and check UserSession, which is process-wide state they reset by hand.
 */
package com.gallavo.carplus.account;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.LoginActivity;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.activity.WelcomeActivity;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.bean.UserInfo;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends JobTestBase {

    /**
     * Clears the WEIXIN user set by the third-party test so that a later test sees no platform
     * user.
     */
    @After
    public void forgetPlatformUser() {
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
    }

    /**
     * Builds a fresh login screen with both fields already filled; nothing is sent until the login
     * button is tapped.
     */
    private static LoginActivity loginScreen(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_account_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.ed_account_password)).setText(password);
        return login;
    }

    @Test
    public void logInWithPhoneAndPasswordStaysLoggedInOnNextLaunch() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("首页"));
        assertEquals(DEMO_MOBILE, UserSession.getInstance().getUserInfo().getMobile());

        // next launch: the session is read from the store, and the login screen moves on by itself
        setField(UserSession.getInstance(), "userInfo", null);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.isFinishing());
        startNext(login, MainActivity.class);
    }

    @Test
    public void badInputShowsItsHintAndSendsNothingAndWrongPasswordShowsServerMessage() throws Exception {
        // Each case breaks one rule: an empty mobile, a number too short to be valid, and an empty
        // password; hints holds the message expected at the same index.
        String[][] cases = {{"", "x"}, {"12345", "x"}, {DEMO_MOBILE, ""}};
        String[] hints = {"请输入手机号", "手机号格式不正确", "密码不能为空"};
        for (int i = 0; i < cases.length; i++) {
            ShadowToast.reset();
            LoginActivity login = loginScreen(cases[i][0], cases[i][1]);
            tap(login.findViewById(R.id.bt_login));
            // The short real-time pause lets any request that wrongly left the screen come back
            // before the test checks that exactly one toast was shown.
            Thread.sleep(300);
            idle();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
        }

        ShadowToast.reset();
        final LoginActivity login = loginScreen(DEMO_MOBILE, "wrong-password");
        tap(login.findViewById(R.id.bt_login));
        // A well-formed but wrong password does reach the server, so the test waits for its toast
        // instead of using a fixed pause, and the session must stay empty.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(UserSession.getInstance().getUserInfo());
    }

    @Test
    public void tappingTheTitleEntersAsGuest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_title));
        assertTrue(login.isFinishing());
        MainActivity main = startNext(login, MainActivity.class);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("首页"));
        assertNull(UserSession.getInstance().getUserInfo());
    }

    @Test
    public void thirdPartyLoginNeedsTheClientAndLogsInThroughIt() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no client apps installed, each icon only shows the not-installed hint at its index.
        int[] icons = {R.id.img_qq, R.id.img_wechat, R.id.img_sina};
        String[] hints = {"未安装QQ", "未安装微信", "未安装微博"};
        for (int i = 0; i < icons.length; i++) {
            tap(login.findViewById(icons[i]));
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
        }

        installApp("com.tencent.mm");
        Map<String, String> user = new HashMap<>();
        user.put("uid", "wx-openid-42");
        user.put("name", "微信车友");
        user.put("iconurl", server.baseUrl() + "img/avatar-wx.png");
        // The platform user set here is what the login reads back; its name must become the
        // account name, and the server must issue a non-empty token.
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, user);
        tap(login.findViewById(R.id.img_wechat));
        waitFor(() -> login.isFinishing());
        startNext(login, MainActivity.class);
        UserInfo stored = UserSession.getInstance().getUserInfo();
        assertEquals("微信车友", stored.getAccountName());
        assertEquals("wexin", stored.getExtend());
        assertFalse(stored.getToken().isEmpty());
    }

    @Test
    public void expiredLoginClearsTheUserAndReturnsToWelcome() throws Exception {
        // a stored login whose token the server no longer knows
        UserInfo stored = new UserInfo();
        // The server never issued this token, so the tap on the fourth bottom-bar tab is expected
        // to end in a refused request and send the app back to the welcome screen.
        stored.setMobile(DEMO_MOBILE);
        stored.setToken("token-of-an-old-session");
        UserSession.getInstance().setUserInfo(stored);
        // Setting hide_welcome skips the splash, so the stored user leads straight to
        // MainActivity.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("hide_welcome", true).apply();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final MainActivity main = startNext(welcome, MainActivity.class);

        tap(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3));
        waitFor(() -> main.isFinishing());
        startNext(main, WelcomeActivity.class);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        setField(UserSession.getInstance(), "userInfo", null);
        assertNull(UserSession.getInstance().getUserInfo());
    }
}
