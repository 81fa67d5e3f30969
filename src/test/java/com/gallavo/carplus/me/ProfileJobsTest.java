package com.gallavo.carplus.me;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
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

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobsTest extends JobTestBase {

    @Test
    public void meTabGatesEntriesAndShowsUserWithUnreadCount() throws Exception {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMeTab(guest);
        assertTrue(visibleTexts(me).contains("点击登录"));
        clickRow(me, "我的收藏");
        Intent next = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        final View page = openMeTab(main);
        waitFor(() -> visibleTexts(page).contains("车友小王"));
        final ImageView avatar = (ImageView) page.findViewById(R.id.iv_display);
        waitFor(() -> avatar.getDrawable() != null);
        List<String> texts = visibleTexts(page);
        String count = get("api/msg/unReadMsgCount").replaceAll(".*\"count\":(\\d+).*", "$1");
        assertEquals(count, texts.get(texts.indexOf("消息") + 1));

        List<Object[]> entries = Arrays.asList(new Object[]{"消息", SystemMessageContainer.class},
                new Object[]{"我的收藏", CollectFragment.class}, new Object[]{"我的回复", CommentFragment.class},
                new Object[]{"我的车评", CarDiscussFragment.class}, new Object[]{"个人资料", AccountInfoFragment.class});
        for (Object[] entry : entries) {
            clickRow(page, (String) entry[0]);
            assertTrue(entry[0] + " opens its screen", top(main).getClass() == entry[1]);
            main.onBackPressed();
            idle();
        }
    }

    @Test
    public void profileRenamesAndUploadsNewAvatar() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        final View page = openProfile(main).getView();
        waitFor(() -> visibleTexts(page).containsAll(Arrays.asList("车友小王", DEMO_MOBILE)));
        page.findViewById(R.id.iv_rename).performClick();
        EditText rename = (EditText) page.findViewById(R.id.et_rename);
        rename.setText("小王开车");
        rename.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "小王开车".equals(UserInfoHelper.obtainUserInfo().getAccountName()));
        assertTrue(get("api/user/getUserInfo").contains("\"accountName\":\"小王开车\""));

        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Robolectric.buildContentProvider(Pictures.class).create("carplus.test.pictures");
        Pictures.path = picture.getPath();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.iv_circle_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://carplus.test.pictures/1")));
        waitFor(() -> UserInfoHelper.obtainUserInfo().getAvatarUrl().contains("/uploads/"));
        assertTrue(get("api/user/getUserInfo").contains(UserInfoHelper.obtainUserInfo().getAvatarUrl()));
    }

    @Test
    public void socialTogglesBindAndUnbindOnServer() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        final View page = openProfile(main).getView();
        final ToggleButton qq = (ToggleButton) page.findViewById(R.id.tb_qq);
        final ToggleButton wechat = (ToggleButton) page.findViewById(R.id.tb_chat);
        final ToggleButton sina = (ToggleButton) page.findViewById(R.id.tb_sina);
        waitFor(() -> qq.isChecked());
        for (String name : new String[]{"com.tencent.mm", "com.sina.weibo", "com.tencent.mobileqq"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            shadowOf(main.getPackageManager()).installPackage(app);
        }
        Map<String, String> user = new HashMap<>();
        user.put("uid", "WX_UNION_777");
        user.put("name", "微信车友");
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, user);
        user.put("uid", "QQ_OPENID_10001");
        UMShareAPI.setPlatformUser(SHARE_MEDIA.QQ, user);
        try {
            wechat.performClick();
            waitFor(() -> get("api/user/getUserInfo").contains("\"identify_type\":\"wexin\""));
            sina.performClick();
            waitFor(() -> !sina.isChecked());
            qq.performClick();
            waitFor(() -> !get("api/user/getUserInfo").contains("\"identify_type\":\"qq\""));
            idle();
            assertFalse(qq.isChecked());
            assertTrue(wechat.isChecked());
            assertFalse(get("api/user/getUserInfo").contains("sina"));
            qq.performClick();
            waitFor(() -> get("api/user/getUserInfo").contains("\"identify_type\":\"qq\""));
        } finally {
            UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
            UMShareAPI.setPlatformUser(SHARE_MEDIA.QQ, null);
        }
    }

    @Test
    public void changePasswordWhileLoggedIn() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        final View profile = openProfile(main).getView();
        waitFor(() -> visibleTexts(profile).contains(DEMO_MOBILE));
        profile.findViewById(R.id.ll_update_pwd).performClick();
        idle();
        View form = main.findFragment(ResetPwdFragment.class).getView();
        assertTrue(visibleTexts(form).contains("修改密码"));
        ((EditText) form.findViewById(R.id.et_old_pwd)).setText(DEMO_PASSWORD);
        ((EditText) form.findViewById(R.id.et_password)).setText("newpass2025");
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText("newpass2026");
        form.findViewById(R.id.bt_confirm_password).performClick();
        idle();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText("newpass2025");
        form.findViewById(R.id.bt_confirm_password).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(top(main) instanceof AccountInfoFragment);
        UserSession.getInstance().clearUserInfo();
        logIn(DEMO_MOBILE, "newpass2025");
    }

    @Test
    public void socialAccountBindsMobile() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app().getPackageManager()).installPackage(weibo);
        Map<String, String> user = new HashMap<>();
        user.put("uid", "WEIBO_42");
        user.put("name", "微博车友");
        user.put("iconurl", server.baseUrl() + "img/avatar-0.png");
        UMShareAPI.setPlatformUser(SHARE_MEDIA.SINA, user);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        try {
            login.findViewById(R.id.img_sina).performClick();
            waitFor(() -> login.isFinishing());
        } finally {
            UMShareAPI.setPlatformUser(SHARE_MEDIA.SINA, null);
        }
        MainActivity main = startNext(login, MainActivity.class);
        final View profile = openProfile(main).getView();
        waitFor(() -> visibleTexts(profile).contains("微博车友"));
        assertFalse(visibleTexts(profile).contains("13700001111"));
        profile.findViewById(R.id.ll_update_mobile).performClick();
        idle();
        View check = main.findFragment(CodeCheckFragment.class).getView();
        ((EditText) check.findViewById(R.id.et_phone)).setText("13700001111");
        check.findViewById(R.id.btn_send_verify_code).performClick();
        waitFor(() -> server.lastSmsCode("13700001111") != null);
        ((EditText) check.findViewById(R.id.et_verifyCode)).setText(server.lastSmsCode("13700001111"));
        idle();
        check.findViewById(R.id.btn_next).performClick();
        waitFor(() -> main.findFragment(CreateAccountFragment.class) != null);
        View form = main.findFragment(CreateAccountFragment.class).getView();
        ((EditText) form.findViewById(R.id.et_password)).setText("weibo12345");
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText("weibo12345");
        form.findViewById(R.id.bt_confirm_password).performClick();
        waitFor(() -> top(main) instanceof AccountInfoFragment && visibleTexts(profile).contains("13700001111"));
        UserSession.getInstance().clearUserInfo();
        logIn("13700001111", "weibo12345");
    }

    @Test
    public void logoutClearsUserAndNextLaunchShowsLogin() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        openProfile(main).getView().findViewById(R.id.btn_logout).performClick();
        assertTrue(main.isFinishing());
        assertNull(UserInfoHelper.obtainUserInfo());
        final WelcomeActivity welcome = startNext(main, WelcomeActivity.class);
        waitFor(() -> welcome.isFinishing());
        startNext(welcome, LoginActivity.class);
        WelcomeActivity next = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        startNext(next, LoginActivity.class);

        // a server that no longer knows the token (restarted) ends the session on the next request
        final MainActivity again = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        int port = server.port();
        server.stop();
        server = CarServer.start(port);
        openMeTab(again);
        waitFor(() -> again.isFinishing());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoHelper.obtainUserInfo());
        startNext(again, WelcomeActivity.class);
    }

    /** The picker's side: a picked picture's row, with the file path in the DATA column. */
    public static class Pictures extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String get(String path) throws Exception {
        String token = UserSession.getInstance().getUserInfo().getToken();
        return new Scanner(new URL(server.baseUrl() + path + "?token=" + token).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
    }

    private static AccountInfoFragment openProfile(MainActivity main) throws Exception {
        clickRow(openMeTab(main), "个人资料");
        return main.findFragment(AccountInfoFragment.class);
    }

    private static View openMeTab(MainActivity main) throws Exception {
        MainFragmentContainer container = main.findFragment(MainFragmentContainer.class);
        ((ViewGroup) container.getView().findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        idle();
        MeFragmentContainer me = container.findChildFragment(MeFragmentContainer.class);
        return me.getView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment top(MainActivity main) {
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; ; i--) {
            if (all.get(i) instanceof SupportFragment) {
                return all.get(i);
            }
        }
    }

    private static void clickRow(View page, String title) throws Exception {
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recy);
        list.scrollToPosition(0);
        for (int tries = 0; tries < 10; tries++) {
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.tv_user_name) == null && visibleTexts(row).contains(title)) {
                    row.performClick();
                    idle();
                    return;
                }
            }
            list.scrollBy(0, 200);
        }
        throw new AssertionError("no row " + title + " in " + visibleTexts(list));
    }
}
