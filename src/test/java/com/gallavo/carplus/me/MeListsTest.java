/*
 * Covers the Me tab's lists and pages: favourites, my comments, my posts, messages, feedback, the
 * rules pages and about. Each test logs in the demo user through logInDemo, which sets main and
 * token. The call helper then uses token to add seed data on the server or to read the server's
 * side of a check. openFromMe opens an entry and waits until the first page of ten and then the
 * rest have loaded. at and find scroll a RecyclerView until the position they need is bound.
 * itemCount counts only data rows, so the totals compare directly with the records on the server.
 */
package com.gallavo.carplus.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.fragment.AppInfoFragment;
import com.gallavo.carplus.fragment.ArticleDetailFragment;
import com.gallavo.carplus.fragment.MainFragmentContainer;
import com.gallavo.carplus.fragment.MeFragmentContainer;
import com.gallavo.carplus.fragment.SystemMessageContainer;
import com.gallavo.carplus.useraction.UserSession;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's lists and pages: favourites, my comments, my posts, messages, feedback, rules and about. */
public class MeListsTest extends JobTestBase {

    /**
     * Set by logInDemo. Every helper that touches the UI reads it.
     */
    private MainActivity main;
    /**
     * The demo user's session token, which call adds to every request. It is null until logInDemo
     * runs.
     */
    private String token;

    @Test
    public void favouritesPageDeleteAndOpenArticle() throws Exception {
        logInDemo();
        // Seven new favourites plus the five seeded give 12. That is more than one page of ten, so
        // the list has to load a second page.
        for (int postId : new int[]{2, 3, 4, 5, 6, 8, 10}) { // the demo user has 5 already: 12 in all
            call("/api/collect", "postId", String.valueOf(postId));
        }
        RecyclerView list = openFromMe("我的收藏", 12);

        // The first text of row 0 is the newest favourite's title. It is checked against the
        // server before and after the delete.
        String newest = visibleTexts(at(list, 0)).get(0);
        assertTrue(call("GET /api/collect?page=1&size=20").contains(newest));
        at(list, 0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> !call("GET /api/collect?page=1&size=20").contains(newest));
        // The count drops to 11 right away, without the page being reloaded.
        assertEquals(11, itemCount(list));
        waitFor(() -> !visibleTexts(at(list, 0)).contains(newest));

        at(list, 0).findViewById(R.id.llayout_item).performClick();
        // After post 10, the last one added, is deleted, the newest favourite left is post 8.
        assertArticleOpened("8");
    }

    @Test
    public void myCommentsPageAndOpenArticle() throws Exception {
        logInDemo();
        for (String text : new String[]{"第一条新评论", "第二条新评论", "第三条新评论"}) { // 8 seeded: 11 in all
            // replyId 0 makes each one a top-level comment on post 3. The newest, the third, must
            // come first in the list.
            call("/api/comment", "postId", "3", "content", text, "replyId", "0");
        }
        RecyclerView list = openFromMe("我的回复", 11);

        assertTrue(visibleTexts(at(list, 0)).contains("第三条新评论"));
        at(list, 0).performClick();
        assertArticleOpened("3");
    }

    @Test
    public void myPostsShowCreateTimePageAndOpenArticle() throws Exception {
        logInDemo();
        String newest = null;
        for (int i = 1; i <= 8; i++) { // 3 seeded: 11 in all
            // Keeps the id number from each create response, so newest ends as the eighth post's
            // id.
            newest = call("/api/post", "title", "我的新车评" + i, "content", "<p>用车感受" + i + "</p>")
                    .replaceAll(".*\"id\":(\\d+).*", "$1");
        }
        RecyclerView list = openFromMe("我的车评", 11);
        // With one post per page, page 11 is the 11th and oldest post. Its title and create time
        // must show in row 10, the last row.
        String oldest = call("GET /api/post/getMyPostByPage?page=11&size=1");
        assertTrue(visibleTexts(at(list, 10)).containsAll(Arrays.asList(
                oldest.replaceAll(".*\"articleTitle\":\"([^\"]*)\".*", "$1"),
                oldest.replaceAll(".*\"createTime\":\"([^\"]*)\".*", "$1"))));

        assertTrue(visibleTexts(at(list, 0)).contains("我的新车评8"));
        at(list, 0).performClick();
        assertArticleOpened(newest);
    }

    @Test
    public void messagesListBothTabsAndClearUnreadCount() throws Exception {
        logInDemo();
        RecyclerView menu = openMe();
        // Waits for the badge on menu position 1, the messages entry, and checks that it matches
        // the server's unread count.
        waitFor(() -> badge(menu) != null);
        assertEquals(unread(), Integer.parseInt(badge(menu)));

        find(menu, "消息").performClick();
        SystemMessageContainer messages = main.findFragment(SystemMessageContainer.class);
        assertTrue(visibleTexts(messages.getView()).containsAll(Arrays.asList("消息中心", "评论", "系统")));
        waitFor(() -> messages.getChildFragmentManager().getFragments().size() == 2);
        List<Fragment> pages = messages.getChildFragmentManager().getFragments();
        RecyclerView replies = (RecyclerView) pages.get(0).getView().findViewById(R.id.recy);
        RecyclerView system = (RecyclerView) pages.get(1).getView().findViewById(R.id.recy);
        // Six replies and four system messages are expected. Loading them marks them read, so the
        // server's unread count becomes 0.
        waitFor(() -> itemCount(replies) == 6 && itemCount(system) == 4);
        assertEquals(0, unread());

        main.onBackPressed();
        // Back on the Me tab, the badge has to be gone once the menu row is bound again.
        waitFor(() -> me().isSupportVisible() && menu.findViewHolderForAdapterPosition(1) != null
                && badge(menu) == null);

        find(menu, "消息").performClick();
        SystemMessageContainer again = main.findFragment(SystemMessageContainer.class);
        waitFor(() -> again.getChildFragmentManager().getFragments().size() == 2);
        RecyclerView replies2 = (RecyclerView) again.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.recy);
        waitFor(() -> itemCount(replies2) == 6);
        assertTrue(visibleTexts(at(replies2, 0)).contains("新底盘舒适了不少，我上周刚试过"));
        at(replies2, 0).performClick();
        assertArticleOpened("1");

        // with the server gone, a pull to refresh on either tab still ends its spinner
        main.onBackPressed();
        server.stop();
        // Each message page is itself the refresh listener, so calling onRefresh with the server
        // stopped checks that the failure path clears the spinner.
        for (Fragment page : again.getChildFragmentManager().getFragments()) {
            SwipeRefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
            waitFor(() -> !refresh.isRefreshing());
        }
    }

    @Test
    public void feedbackOpensMailCompose() throws Exception {
        logInDemo();
        find(openMe(), "意见反馈").performClick();
        // Feedback does not open a page. It starts a chooser that wraps a SENDTO mailto intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@mailbox.example", mail.getDataString());
    }

    @Test
    public void rulesAndAboutShowTheirPages() throws Exception {
        logInDemo();
        RecyclerView menu = openMe();
        // Pairs of entry title and the asset it loads. A null asset marks the about page, which
        // shows an image instead of a web page.
        String[][] pages = {{"社区规范", "standard.html"}, {"用户协议", "rule.html"}, {"关于我们", null}};
        for (String[] page : pages) {
            find(menu, page[0]).performClick();
            AppInfoFragment info = main.findFragment(AppInfoFragment.class);
            WebView web = (WebView) info.getView().findViewById(R.id.wv_standard);
            View image = info.getView().findViewById(R.id.iv_display);
            if (page[1] != null) {
                assertTrue(visibleTexts(info.getView()).contains(page[0]));
                assertEquals("file:///android_asset/" + page[1], shadowOf(web).getLastLoadedUrl());
                // The asset must exist and must not be empty.
                assertTrue(main.getAssets().open(page[1]).available() > 0);
                // a link opens its whole address, and a picture missing there doesn't send the page back
                String link = "file:///android_asset/" + ("rule.html".equals(page[1]) ? "standard.html" : "rule.html");
                WebViewClient client = shadowOf(web).getWebViewClient();
                // Passes a link request and then a failed picture load to the page's
                // WebViewClient. The link must load in full, and the error must not send the page
                // back or bring the image into view.
                client.shouldOverrideUrlLoading(web, webRequest(link, true));
                client.onReceivedError(web, webRequest("file:///android_asset/logo.png", false), null);
                assertEquals(link, shadowOf(web).getLastLoadedUrl());
                assertEquals(View.GONE, image.getVisibility());
            } else {
                assertEquals(View.GONE, web.getVisibility());
                assertEquals(View.VISIBLE, image.getVisibility());
            }
            main.onBackPressed();
            // Back must pop the info page, so the next loop round finds the newly opened one.
            assertNull(main.findFragment(AppInfoFragment.class));
        }
    }

    private void logInDemo() throws Exception {
        main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        token = UserSession.getInstance().getUserInfo().getToken();
    }

    /** Shows the Me tab and returns its menu. */
    private RecyclerView openMe() throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragmentContainer.TAB_ME).performClick();
        // The Me tab's menu. Waiting for items makes sure the entries can be found by text.
        RecyclerView menu = (RecyclerView) me().getView().findViewById(R.id.recy);
        waitFor(() -> itemCount(menu) > 0);
        return menu;
    }

    /**
     * Taps the Me entry with this title and returns the list of the page it opens, once its first page of ten
     * and, scrolled to the end, the rest up to the total have come.
     */
    private RecyclerView openFromMe(String title, int total) throws Exception {
        find(openMe(), title).performClick();
        RecyclerView list = (RecyclerView) topFragment(main).getView().findViewById(R.id.recy);
        // The first page has ten rows. Scrolling to position 10, the row after them, asks for the
        // next page, and the wait ends only when the full total is there.
        waitFor(() -> itemCount(list) == 10);
        at(list, 10);
        waitFor(() -> itemCount(list) == total);
        return list;
    }

    private MeFragmentContainer me() {
        return main.findFragment(MainFragmentContainer.class).findChildFragment(MeFragmentContainer.class);
    }

    private void assertArticleOpened(String id) throws Exception {
        waitFor(() -> main.findFragment(ArticleDetailFragment.class) != null);
        assertEquals(id, main.findFragment(ArticleDetailFragment.class).getArguments().getString("articleId"));
    }

    /** The unread badge of the messages entry, or null when it shows none. */
    private static String badge(RecyclerView menu) {
        // Position 1 is the messages entry. Null is returned when that row is not bound, has no
        // count view, or the count view is not visible.
        RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(1);
        View count = row == null ? null : row.itemView.findViewById(R.id.tv_message_count);
        return count == null || count.getVisibility() != View.VISIBLE ? null : ((android.widget.TextView) count).getText().toString();
    }

    private int unread() throws Exception {
        String json = call("GET /api/msg/unReadMsgCount?");
        // Pulls the number after "count" out of the response text.
        return Integer.parseInt(json.replaceAll(".*\"count\":(\\d+).*", "$1"));
    }

    /** The row on screen for this adapter position, scrolled to. */
    private static View at(RecyclerView list, int position) throws Exception {
        // Polls with the clock moved in 20 ms steps. Each try scrolls and lays the list out again,
        // because rows added after a scroll may still be unplaced.
        waitWithClock(20, () -> {
            if (list.findViewHolderForAdapterPosition(position) == null) {
                // Rows may have come in since the last scroll; the frame that lays the list out may not have come yet.
                list.scrollToPosition(position);
                layOut(list);
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row that shows this text, scrolled to. */
    private static View find(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Goes over rows in adapter order and returns the first match. A title that appears in
            // no row fails the test.
            if (visibleTexts(at(list, i)).contains(text)) {
                return at(list, i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Rows of data (the load-more and empty rows aside). */
    private static int itemCount(RecyclerView list) {
        // getData holds only the records, so the count leaves out the load-more and empty rows
        // that the adapter also shows.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Calls the backend as the logged-in user: "GET /path?query" or a form POST to "/path". */
    private String call(String target, String... form) throws Exception {
        OkHttpClient client = new OkHttpClient();
        Request.Builder request;
        if (target.startsWith("GET ")) {
            // substring(5) removes "GET /", and the token is added with "&", so the target must
            // already contain "?". For example, "GET /api/msg/unReadMsgCount?" becomes
            // "api/msg/unReadMsgCount?&token=…".
            request = new Request.Builder().url(server.baseUrl() + target.substring(5) + "&token=" + token);
        } else {
            FormBody.Builder body = new FormBody.Builder().add("token", token);
            // Form values come in name/value pairs. A last name with no value is dropped by the i
            // + 1 bound.
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request = new Request.Builder().url(server.baseUrl() + target.substring(1)).post(body.build());
        }
        String json = client.newCall(request.build()).execute().body().string();
        // Any response without code 200 fails the test, with the body as the message.
        assertTrue(json, json.contains("\"code\":200"));
        return json;
    }
}
