/*
 * Tests posting a car review from the Discover tab's review list, including an image upload and
 * the server's handling of empty and refused content. openReviews switches to the Discover tab and
 * its third page, openPublish opens the editor from there, and type fills the editor's title and
 * first body block. The tests then check the toast, the dialog or the server's list of the user's
 * posts to see whether a post was sent.
 */
package com.gallavo.carplus.publish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.fragment.CommentInfoFragment;
import com.gallavo.carplus.fragment.DiscoverFragmentContainer;
import com.gallavo.carplus.fragment.MainFragmentContainer;
import com.gallavo.carplus.fragment.PublishInfoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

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
        File png = Files.createTempFile("pick", ".png").toFile();
        // The temporary image is removed when the JVM exits.
        png.deleteOnExit();
        // ImageIO writes a real 40 by 30 PNG, so the app can decode and upload it.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        pickImage(main, publish.getView().findViewById(R.id.tv_add_img), png);

        // Publishing at once waits for the upload, then sends the post and goes back.
        tap(publish.getView(), "发布");
        // Tapping publish before the upload has finished must still lead to success; the wait lets
        // scheduled work run until the toast shows.
        waitWithClock(100, () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        waitWithClock(100, () -> main.findFragment(PublishInfoFragment.class) == null);

        String mine = getFromServer("api/post/getMyPostByPage?page=1&size=10");
        assertTrue(mine.contains("\"articleTitle\":\"周末试驾新车\""));
        String cover = mine.replaceAll("(?s).*?\"img\":\"([^\"]*)\".*", "$1");
        assertTrue(cover, cover.contains("/uploads/u"));
        // The downloaded image must have the same number of bytes as the file that was picked.
        assertEquals(png.length(), readAll(new URL(cover).openStream()));

        // Refreshing the review list must bring the new post in.
        reviews.onRefresh();
        waitWithClock(100, () -> visibleTexts(reviews.getView()).contains("周末试驾新车"));
    }

    @Test
    public void emptyBodyHintsRefusedContentShowsDialogAndMendedPostSends() throws Exception {
        MainActivity main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        PublishInfoFragment publish = openPublish(main, openReviews(main));
        String before = getFromServer("api/post/getMyPostByPage?page=1&size=10");

        // An empty body must be refused on the client: a toast, and no dialog.
        type(publish, "出售二手车", "");
        tap(publish.getView(), "发布");
        assertEquals("内容不能为空～", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(publish, "出售二手车", "另有赌博渠道，私聊。");
        tap(publish.getView(), "发布");
        // The server refuses this body, and the app shows its message in an alert dialog.
        waitWithClock(100, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "包含非法内容".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        // The editor stays open and the server's post list is unchanged, so nothing was published.
        assertNotNull(main.findFragment(PublishInfoFragment.class));
        assertEquals(before, getFromServer("api/post/getMyPostByPage?page=1&size=10"));

        // the post, mended, can be sent again
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        type(publish, "出售二手车", "一手车况，价格面议。");
        tap(publish.getView(), "发布");
        waitWithClock(100, () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logged in, opens the Discover tab's review page (车评). */
    private static CommentInfoFragment openReviews(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        // Child 1 of the bottom bar is the Discover tab.
        DiscoverFragmentContainer discover = main.findFragment(MainFragmentContainer.class)
                .findChildFragment(DiscoverFragmentContainer.class);
        TabLayout tabs = discover.getView().findViewById(R.id.discover_tab_layout);
        // The third tab holds the review list.
        tabs.getTabAt(2).select();
        waitWithClock(100, () -> discover.findChildFragment(CommentInfoFragment.class) != null);
        CommentInfoFragment reviews = discover.findChildFragment(CommentInfoFragment.class);
        // More than three visible texts means the list has loaded entries, not just its frame.
        waitWithClock(100, () -> reviews.isSupportVisible() && visibleTexts(reviews.getView()).size() > 3);
        return reviews;
    }

    private static PublishInfoFragment openPublish(MainActivity main, CommentInfoFragment reviews) throws Exception {
        reviews.getView().findViewById(R.id.publish).performClick();
        waitWithClock(100, () -> main.findFragment(PublishInfoFragment.class) != null);
        PublishInfoFragment publish = main.findFragment(PublishInfoFragment.class);
        // The editor must show its heading and the title hint.
        assertTrue(visibleTexts(publish.getView()).containsAll(java.util.Arrays.asList("发布车评", "请输入标题")));
        return publish;
    }

    /** Types the title and the first paragraph of the rich editor. */
    private static void type(PublishInfoFragment publish, String title, String body) {
        // The editor's first child holds the blocks: index 0 is the title and index 1 the first
        // paragraph.
        ViewGroup blocks = (ViewGroup) ((ViewGroup) publish.getView().findViewById(R.id.rich_editor)).getChildAt(0);
        ((EditText) blocks.getChildAt(0)).setText(title);
        ((EditText) blocks.getChildAt(1)).setText(body);
        // Focus goes to the body, as if the user had just typed there.
        blocks.getChildAt(1).requestFocus();
    }

    /**
     * Counts the stream's bytes one read at a time until read() returns -1, then closes the
     * stream; an empty stream gives 0.
     */
    private static long readAll(InputStream in) throws Exception {
        long n = 0;
        while (in.read() >= 0) {
            n++;
        }
        in.close();
        return n;
    }
}
