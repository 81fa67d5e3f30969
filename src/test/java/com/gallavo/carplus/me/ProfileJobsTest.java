/*
 * Drives the Me tab and the profile screens end to end under Robolectric against the inherited
 * CarServer, checking both what the views show and what the server reports afterwards. Each test
 * either logs in or stays a guest, then reaches a screen through openMeTab, openProfile and
 * clickRow, and acts on its views. Results arrive asynchronously, so the tests poll with waitFor
 * until the UI, the local user store (UserInfoHelper) or a server response shows them. The helpers
 * keep no state of their own and work only on the activity or view passed in. Tests that register
 * fake social platform users remove them in finally blocks, so later tests do not inherit a login.
 */
package com.gallavo.carplus.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.LoginActivity;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.activity.WelcomeActivity;
import com.gallavo.carplus.fragment.AccountInfoFragment;
import com.gallavo.carplus.fragment.CarDiscussFragment;
import com.gallavo.carplus.fragment.CollectFragment;
import com.gallavo.carplus.fragment.CodeCheckFragment;
import com.gallavo.carplus.fragment.CommentFragment;
import com.gallavo.carplus.fragment.CreateAccountFragment;
import com.gallavo.carplus.fragment.MainFragmentContainer;
import com.gallavo.carplus.fragment.MeFragmentContainer;
import com.gallavo.carplus.fragment.ResetPwdFragment;
import com.gallavo.carplus.fragment.SystemMessageContainer;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.dao.UserInfoHelper;
import com.gallavo.server.CarServer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobsTest extends JobTestBase {

    @Test
    public void meTabGatesEntriesAndShowsUserWithUnreadCount() throws Exception {
        // A guest: the activity is built without logIn, so the Me page must show the login prompt
        // instead of a user.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMeTab(guest);
        assertTrue(visibleTexts(me).contains("点击登录"));
        // For a guest, a gated row such as favourites starts LoginActivity instead of opening its
        // fragment.
        clickRow(me, "我的收藏");
        Intent next = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        final View page = openMeTab(main);
        waitFor(() -> visibleTexts(page).contains("车友小王"));
        final ImageView avatar = (ImageView) page.findViewById(R.id.iv_display);
        waitFor(() -> avatar.getDrawable() != null);
        // Pulls the digits after "count": out of the JSON; for example ...{"count":3}... becomes
        // "3". If nothing matches, the whole body is left, and the wait below then times out.
        String count = getFromServer("api/msg/unReadMsgCount").replaceAll(".*\"count\":(\\d+).*", "$1");
        waitFor(() -> {
            List<String> texts = visibleTexts(page);
            // The unread badge is the visible text right after the "消息" label, so it is compared
            // to the server's count.
            return count.equals(texts.get(texts.indexOf("消息") + 1));
        });

        // Each pair maps a row label to the fragment class that tapping it must put on top.
        List<Object[]> entries = Arrays.asList(new Object[]{"消息", SystemMessageContainer.class},
                new Object[]{"我的收藏", CollectFragment.class}, new Object[]{"我的回复", CommentFragment.class},
                new Object[]{"我的车评", CarDiscussFragment.class}, new Object[]{"个人资料", AccountInfoFragment.class});
        for (Object[] entry : entries) {
            clickRow(page, (String) entry[0]);
            assertTrue(entry[0] + " opens its screen", topFragment(main).getClass() == entry[1]);
            // Going back and idling returns to the Me page before the next row is searched, so
            // clickRow scans the list again.
            main.onBackPressed();
            idle();
        }
    }

    @Test
    public void profileRenamesAndUploadsNewAvatar() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        final View page = openProfile(main).getView();
        waitFor(() -> visibleTexts(page).containsAll(Arrays.asList("车友小王", DEMO_MOBILE)));
        letAnswersLand(); // the Me page's user info, which would overwrite a newer name
        // The rename is first sent with the keyboard's send action.
        page.findViewById(R.id.iv_rename).performClick();
        EditText rename = (EditText) page.findViewById(R.id.et_rename);
        rename.setText("小王开车");
        rename.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The new name must reach both the local store and the server's user info.
        waitFor(() -> "小王开车".equals(UserInfoHelper.obtainUserInfo().getAccountName()));
        assertTrue(getFromServer("api/user/getUserInfo").contains("\"accountName\":\"小王开车\""));
        // the confirm button under the form submits a rename too
        tap(page.findViewById(R.id.iv_rename));
        rename.setText("王车友");
        tap(page, "确定");
        waitFor(() -> "王车友".equals(UserInfoHelper.obtainUserInfo().getAccountName()));

        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The file is fed to the picker that the avatar view opens.
        pickImage(main, page.findViewById(R.id.iv_circle_avatar), picture);
        // A successful upload replaces the stored avatar URL with one under /uploads/, and the
        // server must then report that same URL.
        waitFor(() -> UserInfoHelper.obtainUserInfo().getAvatarUrl().contains("/uploads/"));
        assertTrue(getFromServer("api/user/getUserInfo").contains(UserInfoHelper.obtainUserInfo().getAvatarUrl()));
    }

    @Test
    public void socialTogglesBindAndUnbindOnServer() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        final View page = openProfile(main).getView();
        final ToggleButton qq = (ToggleButton) page.findViewById(R.id.tb_qq);
        final ToggleButton wechat = (ToggleButton) page.findViewById(R.id.tb_chat);
        final ToggleButton sina = (ToggleButton) page.findViewById(R.id.tb_sina);
        // The demo user starts with QQ bound; the later unbind and rebind steps depend on this.
        waitFor(() -> qq.isChecked());
        // These package names are registered as installed, so the toggles treat the social apps as
        // available.
        for (String name : new String[]{"com.tencent.mm", "com.sina.weibo", "com.tencent.mobileqq"}) {
            installApp(name);
        }
        Map<String, String> user = new HashMap<>();
        user.put("uid", "WX_UNION_777");
        user.put("name", "微信车友");
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, user);
        // The same map is reused for QQ with only the uid changed, so its name entry is still the
        // WeChat one.
        user.put("uid", "QQ_OPENID_10001");
        UMShareAPI.setPlatformUser(SHARE_MEDIA.QQ, user);
        try {
            wechat.performClick();
            // The match uses the identify_type value exactly as the server spells it.
            waitFor(() -> getFromServer("api/user/getUserInfo").contains("\"identify_type\":\"wexin\""));
            // No platform user is registered for Sina, so the bind cannot complete and the toggle
            // must fall back to unchecked.
            sina.performClick();
            waitFor(() -> !sina.isChecked());
            // Clicking a checked toggle unbinds it, so the qq entry must disappear from the
            // server.
            qq.performClick();
            waitFor(() -> !getFromServer("api/user/getUserInfo").contains("\"identify_type\":\"qq\""));
            idle();
            assertFalse(qq.isChecked());
            assertTrue(wechat.isChecked());
            assertFalse(getFromServer("api/user/getUserInfo").contains("sina"));
            // Binding QQ again uses the registered QQ user, which restores the qq entry on the
            // server.
            qq.performClick();
            waitFor(() -> getFromServer("api/user/getUserInfo").contains("\"identify_type\":\"qq\""));
        } finally {
            // Removing both fake users keeps them from leaking into other tests.
            UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
            UMShareAPI.setPlatformUser(SHARE_MEDIA.QQ, null);
        }
    }

    @Test
    public void changePasswordWhileLoggedIn() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        final View profile = openProfile(main).getView();
        waitFor(() -> visibleTexts(profile).contains(DEMO_MOBILE));
        tap(profile.findViewById(R.id.ll_update_pwd));
        View form = main.findFragment(ResetPwdFragment.class).getView();
        assertTrue(visibleTexts(form).contains("修改密码"));
        ((EditText) form.findViewById(R.id.et_old_pwd)).setText(DEMO_PASSWORD);
        ((EditText) form.findViewById(R.id.et_password)).setText("newpass2025");
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText("newpass2026");
        // The confirm field differs from the new password, so the form must refuse with a mismatch
        // toast before any request is sent.
        tap(form.findViewById(R.id.bt_confirm_password));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText("newpass2025");
        form.findViewById(R.id.bt_confirm_password).performClick();
        // A correct form leads, after the server call, to a dialog; its negative button must
        // return to the profile screen.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(topFragment(main) instanceof AccountInfoFragment);
        // Clearing the session and logging in with the new password proves the change reached the
        // server.
        UserSession.getInstance().clearUserInfo();
        logIn(DEMO_MOBILE, "newpass2025");
    }

    @Test
    public void socialAccountBindsMobile() throws Exception {
        installApp("com.sina.weibo");
        Map<String, String> user = new HashMap<>();
        user.put("uid", "WEIBO_42");
        user.put("name", "微博车友");
        // The avatar URL points at the test server, so loading it stays inside the test.
        user.put("iconurl", server.baseUrl() + "img/avatar-0.png");
        UMShareAPI.setPlatformUser(SHARE_MEDIA.SINA, user);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        try {
            login.findViewById(R.id.img_sina).performClick();
            // A successful social login finishes LoginActivity, and startNext then picks up the
            // MainActivity it launched.
            waitFor(() -> login.isFinishing());
        } finally {
            UMShareAPI.setPlatformUser(SHARE_MEDIA.SINA, null);
        }
        MainActivity main = startNext(login, MainActivity.class);
        final View profile = openProfile(main).getView();
        waitFor(() -> visibleTexts(profile).contains("微博车友"));
        // A social-only account has no mobile number yet.
        assertFalse(visibleTexts(profile).contains("13700001111"));
        tap(profile.findViewById(R.id.ll_update_mobile));
        View check = main.findFragment(CodeCheckFragment.class).getView();
        ((EditText) check.findViewById(R.id.et_phone)).setText("13700001111");
        check.findViewById(R.id.btn_send_verify_code).performClick();
        // The test server records the SMS code per number, so the test reads it back instead of
        // receiving a message.
        waitFor(() -> server.lastSmsCode("13700001111") != null);
        ((EditText) check.findViewById(R.id.et_verifyCode)).setText(server.lastSmsCode("13700001111"));
        idle();
        check.findViewById(R.id.btn_next).performClick();
        waitFor(() -> main.findFragment(CreateAccountFragment.class) != null);
        View form = main.findFragment(CreateAccountFragment.class).getView();
        ((EditText) form.findViewById(R.id.et_password)).setText("weibo12345");
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText("weibo12345");
        form.findViewById(R.id.bt_confirm_password).performClick();
        // The same profile view is checked, so the new number must be shown on the
        // AccountInfoFragment that comes back to the top.
        waitFor(() -> topFragment(main) instanceof AccountInfoFragment && visibleTexts(profile).contains("13700001111"));
        UserSession.getInstance().clearUserInfo();
        // Logging in with the new number and password shows the social account now has a mobile
        // login.
        logIn("13700001111", "weibo12345");
    }

    @Test
    public void logoutClearsUserAndNextLaunchShowsLogin() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        openProfile(main).getView().findViewById(R.id.btn_logout).performClick();
        // Logout finishes MainActivity at once and clears the stored user, then hands over to
        // WelcomeActivity.
        assertTrue(main.isFinishing());
        assertNull(UserInfoHelper.obtainUserInfo());
        final WelcomeActivity welcome = startNext(main, WelcomeActivity.class);
        waitFor(() -> welcome.isFinishing());
        startNext(welcome, LoginActivity.class);
        // A fresh launch with no stored user must also go from WelcomeActivity to LoginActivity.
        WelcomeActivity next = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        startNext(next, LoginActivity.class);

        // a server that no longer knows the token (restarted) ends the session on the next request
        final MainActivity again = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        int port = server.port();
        server.stop();
        // The new server listens on the same port, so the app's requests reach it, but it does not
        // know the token issued before.
        server = CarServer.start(port);
        openMeTab(again);
        waitFor(() -> again.isFinishing());
        // The rejected token ends the session with a "login expired" toast and clears the stored
        // user.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoHelper.obtainUserInfo());
        startNext(again, WelcomeActivity.class);
    }

    private static AccountInfoFragment openProfile(MainActivity main) throws Exception {
        clickRow(openMeTab(main), "个人资料");
        return main.findFragment(AccountInfoFragment.class);
    }

    private static View openMeTab(MainActivity main) throws Exception {
        MainFragmentContainer container = main.findFragment(MainFragmentContainer.class);
        // Child 3 of the bottom bar is the fourth tab, which holds the Me page.
        tap(((ViewGroup) container.getView().findViewById(R.id.bottomBar)).getChildAt(3));
        MeFragmentContainer me = container.findChildFragment(MeFragmentContainer.class);
        return me.getView();
    }

    private static void clickRow(View page, String title) throws Exception {
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recy);
        // Starts at the top so a row that is already scrolled past is still found.
        list.scrollToPosition(0);
        // Up to ten passes, each scrolling 200 pixels, so rows below the first screen can be
        // reached; idle() before each scan lets the scroll lay out new rows.
        for (int tries = 0; tries < 10; tries++) {
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The header row holding tv_user_name is skipped, so only menu rows are matched by
                // their title.
                if (row.findViewById(R.id.tv_user_name) == null && visibleTexts(row).contains(title)) {
                    tap(row);
                    return;
                }
            }
            list.scrollBy(0, 200);
        }
        // The message lists the texts that were visible, to show what the list held when no row
        // matched.
        throw new AssertionError("no row " + title + " in " + visibleTexts(list));
    }
}
