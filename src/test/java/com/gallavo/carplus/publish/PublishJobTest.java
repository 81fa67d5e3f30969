package com.gallavo.carplus.publish;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.fragment.CommentInfoFragment;
import com.gallavo.carplus.fragment.DiscoverFragmentContainer;
import com.gallavo.carplus.fragment.MainFragmentContainer;
import com.gallavo.carplus.fragment.PublishInfoFragment;
import com.gallavo.carplus.useraction.UserSession;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishJobTest extends JobTestBase {

    @Test
    public void publishesPostWithImageFromReviewList() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        CommentInfoFragment reviews = openReviews(main);
        PublishInfoFragment publish = openPublish(main, reviews);
        type(publish, "周末试驾新车", "底盘扎实，油耗比预期低。");

        // The picker is the system's: answer it with a gallery row whose DATA column names an image on disk.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        publish.getView().findViewById(R.id.tv_add_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File png = Files.createTempFile("pick", ".png").toFile();
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri image = Uri.parse("content://com.gallavo.test.gallery/images/7");
        RoboCursor gallery = new RoboCursor();
        gallery.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        gallery.setResults(new Object[][]{{png.getPath()}});
        shadowOf(app().getContentResolver()).setCursor(image, gallery);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));

        // Publishing at once waits for the upload, then sends the post and goes back.
        clickText(publish.getView(), "发布");
        waitWithClock(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        waitWithClock(() -> main.findFragment(PublishInfoFragment.class) == null);

        String mine = get("api/post/getMyPostByPage?page=1&size=10");
        assertTrue(mine.contains("\"articleTitle\":\"周末试驾新车\""));
        String cover = mine.replaceAll("(?s).*?\"img\":\"([^\"]*)\".*", "$1");
        assertTrue(cover, cover.contains("/uploads/u"));
        assertEquals(png.length(), readAll(new URL(cover).openStream()));

        reviews.onRefresh();
        waitWithClock(() -> visibleTexts(reviews.getView()).contains("周末试驾新车"));
    }

    @Test
    public void emptyBodyHintsAndRefusedContentShowsDialog() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        PublishInfoFragment publish = openPublish(main, openReviews(main));
        String before = get("api/post/getMyPostByPage?page=1&size=10");

        type(publish, "出售二手车", "");
        clickText(publish.getView(), "发布");
        assertEquals("内容不能为空～", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(publish, "出售二手车", "另有赌博渠道，私聊。");
        clickText(publish.getView(), "发布");
        waitWithClock(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "包含非法内容".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        assertNotNull(main.findFragment(PublishInfoFragment.class));
        assertEquals(before, get("api/post/getMyPostByPage?page=1&size=10"));
    }

    /** Logged in, opens the Discover tab's review page (车评). */
    private static CommentInfoFragment openReviews(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        DiscoverFragmentContainer discover = main.findFragment(MainFragmentContainer.class)
                .findChildFragment(DiscoverFragmentContainer.class);
        TabLayout tabs = discover.getView().findViewById(R.id.discover_tab_layout);
        tabs.getTabAt(2).select();
        waitWithClock(() -> discover.findChildFragment(CommentInfoFragment.class) != null);
        CommentInfoFragment reviews = discover.findChildFragment(CommentInfoFragment.class);
        waitWithClock(() -> reviews.isSupportVisible() && visibleTexts(reviews.getView()).size() > 3);
        return reviews;
    }

    private static PublishInfoFragment openPublish(MainActivity main, CommentInfoFragment reviews) throws Exception {
        reviews.getView().findViewById(R.id.publish).performClick();
        waitWithClock(() -> main.findFragment(PublishInfoFragment.class) != null);
        PublishInfoFragment publish = main.findFragment(PublishInfoFragment.class);
        assertTrue(visibleTexts(publish.getView()).containsAll(java.util.Arrays.asList("发布车评", "请输入标题")));
        return publish;
    }

    /** Types the title and the first paragraph of the rich editor. */
    private static void type(PublishInfoFragment publish, String title, String body) {
        ViewGroup blocks = (ViewGroup) ((ViewGroup) publish.getView().findViewById(R.id.rich_editor)).getChildAt(0);
        ((EditText) blocks.getChildAt(0)).setText(title);
        ((EditText) blocks.getChildAt(1)).setText(body);
        blocks.getChildAt(1).requestFocus();
    }

    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Like waitFor, with the main looper's clock moving (the screen polls the uploads once a second). */
    private static void waitWithClock(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** The server's answer to a GET as the logged-in user. */
    private String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", UserSession.getInstance().getUserInfo().getToken());
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    private static long readAll(InputStream in) throws Exception {
        long n = 0;
        while (in.read() >= 0) {
            n++;
        }
        in.close();
        return n;
    }
}
