/*
 * Drives the home feed, its "more" links and Discover's topics, all-posts and reviews pages from a
 * guest's main screen, against the test server. Expected lists come from the server's post-filter
 * endpoint through serverTitles and serverPosts, so the app's lists are compared with what the
 * server itself returns for the same query. The helpers row, rowTexts, titles and scrollUntil
 * scroll a RecyclerView to make sure each position is bound before they read it. pick and pull
 * reach into private fields of the spinner and the refresh layout to stand in for a user's
 * gesture.
 */
package com.gallavo.carplus.discover;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.LoginActivity;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.fragment.AllInfoFragment;
import com.gallavo.carplus.fragment.ArticleDetailFragment;
import com.gallavo.carplus.fragment.CommentInfoFragment;
import com.gallavo.carplus.fragment.DiscoverFragmentContainer;
import com.gallavo.carplus.fragment.HomeFragmentContainer;
import com.gallavo.carplus.fragment.MainFragmentContainer;
import com.gallavo.carplus.fragment.PublishInfoFragment;
import com.gallavo.carplus.fragment.TopicInfoFragment;
import com.gallavo.common.weidget.CarBulletinView;
import com.gallavo.common.weidget.spinner.NiceSpinner;
import com.gallavo.server.CarServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home feed (J16), its "more" links (J17) and Discover's three pages (J19 topics, J20 all posts with
 * filters, J21 car reviews), driven from the main screen against the backend replacement.
 */
public class HomeDiscoverTest extends JobTestBase {

    @Test
    public void homeFeedShowsServerPicksReloadsAndOpensArticle() throws Exception {
        // The port is kept so the server can restart on the same address after being stopped. This
        // way the app's base URL still works for the reload.
        int port = server.port();
        server.stop();
        MainActivity main = guest();
        MainFragmentContainer container = main.findFragment(MainFragmentContainer.class);
        HomeFragmentContainer home = container.findChildFragment(HomeFragmentContainer.class);
        RecyclerView list = home.getView().findViewById(R.id.recy);
        // server down: the empty view shows under the banner and ticker; a tap on it reloads
        waitFor(() -> rowTexts(list).contains("暂无数据"));
        server = CarServer.start(port);
        ((ViewGroup) row(list, 1)).getChildAt(0).performClick();
        List<String> picks = Arrays.asList("全新奥迪A4L正式上市，售价30.98万起", // banner
                "宝马X3开了两万公里，说说优缺点", "小鹏P7智能驾驶体验：高速领航真香", "凯美瑞双擎十万公里使用报告",
                "纯电车到底适不适合跑长途？", "你心目中的第一台跑车是哪台？", "自动驾驶辅助你敢完全放手吗？");
        waitFor(() -> rowTexts(list).containsAll(picks));
        assertFalse(rowTexts(list).contains("暂无数据"));
        // Row 0 holds the banner and, as its child at index 1, the news ticker.
        CarBulletinView ticker = (CarBulletinView) ((ViewGroup) row(list, 0)).getChildAt(1);
        waitFor(() -> visibleTexts(ticker).equals(Arrays.asList("快讯", "全新奥迪A4L正式上市，售价30.98万起", "更多")));

        // the server now picks other reviews: pulling to refresh shows them
        restartServer(seed -> seed.getAsJsonObject("operate").add("comment", ints(17, 18)));
        pull(home.getView().findViewById(R.id.refresh_layout));
        waitFor(() -> rowTexts(list).contains("奔驰GLC提车作业，附内饰细节图"));
        assertFalse(rowTexts(list).contains("宝马X3开了两万公里，说说优缺点"));

        // tapping a topic pick opens its article
        row(list, 4).performClick();
        assertArticleOnTop(main, "22");
    }

    @Test
    public void homeMoreLinksOpenDiscoverAllPostsFilteredByType() throws Exception {
        MainActivity main = guest();
        MainFragmentContainer container = main.findFragment(MainFragmentContainer.class);
        RecyclerView list = container.findChildFragment(HomeFragmentContainer.class).getView().findViewById(R.id.recy);
        waitFor(() -> rowTexts(list).containsAll(Arrays.asList("凯美瑞双擎十万公里使用报告", "自动驾驶辅助你敢完全放手吗？")));
        // "more" under the topic picks: Discover, page "all", type 话题
        row(list, 6).findViewById(R.id.tv_topic_more).performClick();
        DiscoverFragmentContainer discover = container.findChildFragment(DiscoverFragmentContainer.class);
        assertTrue(discover.isSupportVisible());
        ViewPager pager = discover.getView().findViewById(R.id.viewPager);
        waitFor(() -> pager.getCurrentItem() == 1 && discover.findChildFragment(AllInfoFragment.class) != null);
        AllInfoFragment all = discover.findChildFragment(AllInfoFragment.class);
        RecyclerView posts = all.getView().findViewById(R.id.recy);
        // the page hands the type on half a second later, by when its post categories and first posts have come
        NiceSpinner types = all.getView().findViewById(R.id.type_spinner);
        // Five type entries means the post categories have arrived. The type has to be passed on
        // after that, or the spinner would have no 话题 entry to select.
        waitFor(() -> types.getItems().size() == 5 && !((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().isEmpty());
        // Checks with the clock moved 600 ms, past the half-second delay, that the spinner shows
        // the type and the list matches the server's type=2 filter.
        waitWithClock(600, () -> "话题".equals(spinnerText(all, R.id.type_spinner))
                && titles(posts).equals(serverTitles("type=2")));

        // back home, "more" under the reviews: the existing page switches to type 车评
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        row(list, 3).findViewById(R.id.tv_comment_more).performClick();
        waitWithClock(600, () -> "车评".equals(spinnerText(all, R.id.type_spinner))
                && titles(posts).equals(serverTitles("type=1")));

        // Discover opened first: its "all" page exists before its types have come, and keeps the type until they do
        MainActivity again = guest();
        AllInfoFragment unshown = openDiscover(again).findChildFragment(AllInfoFragment.class);
        // Only one entry is in the spinner, so the categories have not arrived yet when the type
        // is handed over later.
        assertEquals(1, ((NiceSpinner) unshown.getView().findViewById(R.id.type_spinner)).getItems().size());
        ((ViewGroup) again.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        RecyclerView home = again.findFragment(MainFragmentContainer.class).findChildFragment(HomeFragmentContainer.class)
                .getView().findViewById(R.id.recy);
        // The home row that holds the topic link has to be bound before it can be clicked.
        waitFor(() -> row(home, 6) != null && row(home, 6).findViewById(R.id.tv_topic_more) != null);
        // requests run as they are made, so the page's first answers (types, unfiltered posts) land before the kept type asks again
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            row(home, 6).findViewById(R.id.tv_topic_more).performClick();
            RecyclerView unshownPosts = unshown.getView().findViewById(R.id.recy);
            waitWithClock(600, () -> "话题".equals(spinnerText(unshown, R.id.type_spinner))
                    && titles(unshownPosts).equals(serverTitles("type=2")));
        } finally {
            // Resets the IO scheduler hook so later tests get the normal background scheduler,
            // even when a check above fails.
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    @Test
    public void topicsPageShowsCardsWithPostsPagesAndOpensPost() throws Exception {
        // twelve topics, so a second page exists
        restartServer(seed -> {
            JsonArray topics = seed.getAsJsonArray("topics");
            for (int id = 4; id <= 12; id++) {
                JsonObject topic = topics.get(id % 3).getAsJsonObject().deepCopy();
                topic.addProperty("id", id);
                topic.addProperty("title", "专题" + id);
                topic.remove("subtitle");
                topic.addProperty("daysAgo", 30 + id);
                if (id == 12) {
                    // Topic 12 also gets an empty post list, which tests a card that has no
                    // subtitle and no posts.
                    topic.add("postIds", new JsonArray());
                }
                topics.add(topic);
            }
        });
        MainActivity main = guest();
        DiscoverFragmentContainer discover = openDiscover(main);
        TopicInfoFragment topics = discover.findChildFragment(TopicInfoFragment.class);
        RecyclerView list = topics.getView().findViewById(R.id.recy);
        waitFor(() -> rowTexts(list).contains("A4L、3系、C级怎么选"));
        assertTrue(rowTexts(list).contains("豪华中型车三强争霸"));
        // Each topic card has its own horizontal list of posts. Long titles are cut off with
        // "...".
        RecyclerView posts = row(list, 0).findViewById(R.id.rv_horizontal);
        assertTrue(visibleTexts(posts).contains("30万预算怎么选？宝马3系、奔驰C..."));
        // reaching the end loads page 2 (the last two topics)
        scrollUntil(list, 12);
        assertTrue(rowTexts(list).contains("专题12"));
        // the last topic has no subtitle and no posts: its row, used before by other topics, shows its title alone
        assertEquals(Arrays.asList("专题12"), visibleTexts(row(list, 11)));
        // tapping a post of the first card opens it
        row(row(list, 0).findViewById(R.id.rv_horizontal), 1).performClick();
        assertArticleOnTop(main, "1");
    }

    @Test
    public void allPostsFilterAndPageAsTheServerDoes() throws Exception {
        MainActivity main = guest();
        DiscoverFragmentContainer discover = openDiscover(main);
        ((ViewPager) discover.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        AllInfoFragment all = discover.findChildFragment(AllInfoFragment.class);
        RecyclerView posts = all.getView().findViewById(R.id.recy);
        // Loads pages until at least 24 posts are held. The list is then compared with a single
        // server request of size 30, so it must hold every post, in the server's order.
        scrollUntil(posts, 24);
        assertEquals(serverTitles("page=1&size=30"), titles(posts));

        // Spinner indices count from the full entry list, including the one currently selected.
        // For example, 4 is 导购.
        pick(all, R.id.type_spinner, 4); // 导购
        waitFor(() -> titles(posts).equals(serverTitles("type=4")));
        pick(all, R.id.level_spinner, 2); // SUV
        waitFor(() -> titles(posts).equals(serverTitles("type=4&categoryId=2")));
        pick(all, R.id.type_spinner, 0);
        waitFor(() -> titles(posts).equals(serverTitles("categoryId=2")));
        pick(all, R.id.time_spinner, 1); // this month
        // Uses the month text the app shows as the ctime filter value. The expectation then
        // follows the same month the app sends.
        String month = spinnerText(all, R.id.time_spinner);
        waitFor(() -> titles(posts).equals(serverTitles("categoryId=2&ctime=" + month)));

        pick(all, R.id.level_spinner, 0);
        waitFor(() -> titles(posts).equals(serverTitles("ctime=" + month)));
        pick(all, R.id.time_spinner, 0);
        waitFor(() -> titles(posts).equals(serverTitles("")));
        // Old-filter pages must land before scrolling again, or they would mix into the unfiltered
        // list.
        letAnswersLand();
        scrollUntil(posts, 24);
        pull(all.getView().findViewById(R.id.refresh_layout));
        // A refresh reloads only the first page, so the data drops back to 10 posts before
        // scrolling loads the rest again.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().size() == 10);
        scrollUntil(posts, 24);
        row(posts, 2).performClick();
        // Row 2 opens the third post returned by the unfiltered server filter.
        assertArticleOnTop(main, serverPosts("", "articleId").get(2));
    }

    @Test
    public void reviewsPageListsPagesOpensAndGatesWriting() throws Exception {
        MainActivity main = guest();
        DiscoverFragmentContainer discover = openDiscover(main);
        ((ViewPager) discover.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        CommentInfoFragment reviews = discover.findChildFragment(CommentInfoFragment.class);
        RecyclerView list = reviews.getView().findViewById(R.id.recy);
        // 13 reviews by car owners: the first page holds 10, reaching its end loads the other 3
        List<String> expected = serverTitles("role=0&size=20");
        assertEquals(13, expected.size());
        scrollUntil(list, 13);
        assertEquals(expected, titles(list));
        row(list, 1).performClick();
        assertArticleOnTop(main, serverPosts("role=0", "articleId").get(1));
        // Back removes the article so the reviews page is on top again.
        main.onBackPressed();

        // the write button asks a guest to log in
        reviews.getView().findViewById(R.id.publish).performClick();
        // A guest's tap does not open the page. It starts LoginActivity, which shows up as the
        // next started activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // logged in, it opens the publishing page
        MainActivity user = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        DiscoverFragmentContainer discover2 = openDiscover(user);
        ((ViewPager) discover2.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        // Gives the pager time to create the reviews page after the item change, before the
        // lookup.
        settle(100);
        discover2.findChildFragment(CommentInfoFragment.class).getView().findViewById(R.id.publish).performClick();
        assertTrue(topFragment(user) instanceof PublishInfoFragment);
    }

    // ------------------------------------------------------------------ helpers

    /** Starts as a guest: the login screen's title opens the main screen. */
    private static MainActivity guest() {
        // Building the login activity without logging in. Its title is the guest entry.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_title).performClick();
        return startNext(login, MainActivity.class);
    }

    private static DiscoverFragmentContainer openDiscover(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        settle(100);
        return main.findFragment(MainFragmentContainer.class).findChildFragment(DiscoverFragmentContainer.class);
    }

    /** The view of the adapter position, scrolled into sight. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition alone does not bind the row. The settle lets the scroll take effect.
        list.scrollToPosition(position);
        settle(100);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            layOut(list); // the frame that lays the list out may not have come yet
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null, not an exception, when the position still has no bound holder. For
        // example, this happens for a position past the end.
        return holder == null ? null : holder.itemView;
    }

    /** Scrolls to the end (which asks for the next page) until the list holds that many posts. */
    private static void scrollUntil(RecyclerView list, int posts) throws Exception {
        waitFor(() -> {
            // The last adapter position may be the load-more row. Binding it is what asks for the
            // next page.
            row(list, list.getAdapter().getItemCount() - 1);
            // Waits half a second each round so the requested page can land before the count is
            // read.
            settle(500);
            // getData counts only posts, not the load-more row, so the target compares with the
            // number of posts.
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= posts;
        });
    }

    /** The visible texts of every row, scrolling through the list. */
    private static List<String> rowTexts(RecyclerView list) {
        settle(100);
        List<String> texts = new ArrayList<>();
        // Goes over every adapter position, header and footer rows included. Rows that cannot be
        // bound are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null) {
                texts.addAll(visibleTexts(row));
            }
        }
        return texts;
    }

    /** The titles of the post rows, scrolling through the list. */
    private static List<String> titles(RecyclerView list) {
        settle(100);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Rows without a tv_title view, such as the empty or load-more row, add nothing. So
            // the result lists only post titles.
            View title = row == null ? null : row.findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    /** The titles the server's post filter returns for the query. */
    private List<String> serverTitles(String query) throws Exception {
        return serverPosts(query, "articleTitle");
    }

    private List<String> serverPosts(String query, String field) throws Exception {
        // An empty query asks for the filter with no parameters, which gives the unfiltered first
        // page.
        URL url = new URL(server.baseUrl() + "api/post/filter?" + query);
        JsonObject body = new JsonParser().parse(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> values = new ArrayList<>();
        // Reads data.list from the response and takes the named field from each post as a string,
        // in server order.
        for (JsonElement post : body.getAsJsonObject("data").getAsJsonArray("list")) {
            values.add(post.getAsJsonObject().get(field).getAsString());
        }
        return values;
    }

    private static String spinnerText(Fragment fragment, int id) {
        return ((NiceSpinner) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Opens the spinner and taps the entry at index (the open list leaves out the selected one), with the list at
     * its top and the pages asked for so far landed: a page of the old filter that lands late would end or extend
     * the new list.
     */
    private static void pick(Fragment fragment, int id, int index) throws Exception {
        // Scrolling to row 0 first keeps the list at its top, so the new filter's first page does
        // not start from a scrolled position.
        row(fragment.getView().findViewById(R.id.recy), 0);
        letAnswersLand();
        NiceSpinner spinner = fragment.getView().findViewById(id);
        spinner.performClick();
        // The spinner keeps its dropdown in a private popupWindow field. Reflection is the only
        // way the test can reach the open list to tap it.
        Field field = NiceSpinner.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) field.get(spinner);
        // The open list leaves out the selected entry, so indices after it shift down by one. With
        // entry 0 selected, index 4 becomes row 3. With entry 4 selected, index 0 stays row 0.
        int position = index > spinner.getSelectedIndex() ? index - 1 : index;
        popup.getListView().performItemClick(null, position, 0);
        settle(100);
    }

    /** What the layout does once a pull is let go: it tells its listener. */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // Reads the listener from the private mListener field and calls it directly. No drag is
        // simulated, and the refreshing flag is not set here.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(refresh)).onRefresh();
    }

    private static void assertArticleOnTop(MainActivity main, String articleId) {
        settle(100);
        // Only the top fragment counts, so an article that opened but then got covered would fail
        // the check.
        Fragment top = topFragment(main);
        assertTrue("top is " + top, top instanceof ArticleDetailFragment);
        assertEquals(articleId, top.getArguments().getString("articleId"));
    }

    private static JsonArray ints(int... values) {
        // Builds a JSON array of numbers, used to replace id lists in the seed.
        JsonArray array = new JsonArray();
        for (int value : values) {
            array.add(value);
        }
        return array;
    }
}
