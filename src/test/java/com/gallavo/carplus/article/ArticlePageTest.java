/*
 * Drives ArticleDetailFragment pages inside MainActivity against the test server, checking each
 * screen against that server's JSON read directly over HTTP. The open helper pushes an article
 * through MainFragmentContainer and waits until it is the top fragment with the right articleId.
 * The row helper turns an adapter position into its laid-out item view or null, and data reads the
 * data member of a response. The main field must be set before open is called. Some tests restart
 * the server with an edited seed so that a poll or the article contents differ.
 */
package com.gallavo.carplus.article;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.LoginActivity;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.fragment.ArticleDetailFragment;
import com.gallavo.carplus.fragment.CollectFragment;
import com.gallavo.carplus.fragment.CommentView;
import com.gallavo.carplus.fragment.MainFragmentContainer;
import com.gallavo.carplus.fragment.RelateArticleView;
import com.gallavo.carplus.useraction.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page: reading, favourites, comments and replies, the poll card and related articles. */
public class ArticlePageTest extends JobTestBase {

    /**
     * Every test sets this field first, and open and the waits read it.
     */
    private MainActivity main;

    @Test
    public void readsTitleAuthorAndContentInOrder() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsonObject post = data("api/post/7").getAsJsonObject();
        // The rich editor's first child holds the article's parts, one child per part.
        ViewGroup article = (ViewGroup) ((ViewGroup) open("7").findViewById(R.id.rich_editor)).getChildAt(0);
        // The first two rows are the title and the author line, so more than two children means
        // the contents have come in.
        waitWithClock(50, () -> article.getChildCount() > 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < article.getChildCount(); i++) {
            View part = article.getChildAt(i);
            // Images are recorded as "image", and text parts as their visible texts joined by "|",
            // matching how expected is built.
            shown.add(part instanceof ImageView ? "image" : String.join("|", visibleTexts(part)));
        }
        List<String> expected = new ArrayList<>();
        expected.add(post.get("title").getAsString());
        // The author row holds the author name, then a second text of time, two spaces, the
        // comment label and the count; for example, author A, time T and 3 comments give A, "|",
        // T, two spaces, the label and 3.
        expected.add(post.get("authorName").getAsString() + "|" + post.get("createTime").getAsString()
                + "  评论 " + post.get("commentCount").getAsString());
        for (JsonElement part : post.getAsJsonArray("contents")) {
            // Content items that start with http are treated as pictures, and the assertion below
            // requires at least one so that the image path is covered.
            expected.add(part.getAsString().startsWith("http") ? "image" : part.getAsString());
        }
        assertTrue(expected.contains("image"));
        assertEquals(expected, shown);
    }

    @Test
    public void favouriteSurvivesReopenShowsInFavouritesAndUnfavourites() throws Exception {
        main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        String title = data("api/post/2").getAsJsonObject().get("title").getAsString();
        View page = open("2");
        TextView collect = page.findViewById(R.id.tv_collect);
        // The page asks whether the article is a favourite as it opens; let that answer land first.
        waitWithClock(50, () -> visibleTexts(page).contains(title));
        letAnswersLand();
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        // The label switch is awaited because the click sends a request first.
        waitWithClock(50, () -> "已收藏".contentEquals(collect.getText()));

        main.onBackPressed();
        TextView reopened = open("2").findViewById(R.id.tv_collect);
        waitWithClock(50, () -> "已收藏".contentEquals(reopened.getText()));
        // The favourites list is pushed directly onto the container and, once loaded, must list
        // the article's title.
        main.findFragment(MainFragmentContainer.class).pushChildFragment(CollectFragment.newInstance());
        waitWithClock(50, () -> topFragment(main) instanceof CollectFragment && topFragment(main).getView() != null
                && visibleTexts(topFragment(main).getView()).contains(title));

        main.onBackPressed();
        // reopened belongs to the page under the favourites list, which the back press uncovered
        // again.
        reopened.performClick();
        waitWithClock(50, () -> "收藏".contentEquals(reopened.getText()));
        // The server itself must report the article as no longer a favourite, not just the label.
        assertFalse(data("api/collect/ifHasCollected?postId=2&token="
                + UserSession.getInstance().getUserInfo().getToken()).getAsBoolean());
    }

    @Test
    public void commentsPageThenPostAndReplyEmptySendsNothing() throws Exception {
        main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        View page = open("1");
        RecyclerView comments = page.findViewById(R.id.comment_view);
        EditText input = page.findViewById(R.id.et_comment);
        // Waiting for row 11 to exist as well makes sure the footer has been laid out before it is
        // read.
        waitWithClock(50, () -> comments.getAdapter().getItemCount() == 12 && row(comments, 11) != null); // header, 10 of 12, footer
        View more = ((ViewGroup) row(comments, 11)).getChildAt(0); // the footer, in the adapter's footer row
        assertEquals("加载更多评论", ((TextView) more).getText().toString());
        more.performClick();
        // Fourteen items are the header, all twelve comments and the footer, and the load-more
        // view then hides.
        waitWithClock(50, () -> comments.getAdapter().getItemCount() == 14 && more.getVisibility() == View.GONE);

        int count = data("api/post/1").getAsJsonObject().get("commentCount").getAsInt();
        // Whitespace-only input is checked against the server's comment count after settling, so
        // nothing may have been sent.
        input.setText("   ");
        page.findViewById(R.id.tv_send).performClick();
        settle(50);
        assertEquals(count, data("api/post/1").getAsJsonObject().get("commentCount").getAsInt());

        input.setText("这车外观真不错");
        page.findViewById(R.id.tv_send).performClick();
        // The new comment is awaited at row 1, directly under the header, and the input must be
        // cleared after sending.
        waitWithClock(50, () -> texts(row(comments, 1)).contains("这车外观真不错"));
        assertEquals("", input.getText().toString());

        row(comments, 1).findViewById(R.id.replay).performClick();
        // The hint names the author of the row being replied to.
        assertEquals("回复@车友小王", input.getHint().toString());
        input.setText("谢谢");
        page.findViewById(R.id.tv_send).performClick();
        // The reply shows the quoted comment, the author tag and the reply text, with a trailing
        // space, in one row; the count rises by two, one for each send.
        waitWithClock(50, () -> texts(row(comments, 1)).contains("这车外观真不错 //@车友小王: 谢谢 "));
        assertEquals(count + 2, data("api/post/1").getAsJsonObject().get("commentCount").getAsInt());

        // A source with no comments yet takes the place of this one's rows.
        ((CommentView) comments).refresh(12);
        waitWithClock(50, () -> texts(comments).isEmpty());
    }

    @Test
    public void voteOnceThenSeeCountsExpiredPollCannotBeVoted() throws Exception {
        main = logIn(DEMO_MOBILE, DEMO_PASSWORD);
        View vote = open("21").findViewById(R.id.vote_view);
        RecyclerView choices = vote.findViewById(R.id.rv_horizontal);
        // Waits for three choices, and for row 2 to be laid out, before any checkbox is read.
        waitWithClock(50, () -> choices.getAdapter().getItemCount() == 3 && row(choices, 2) != null);
        assertTrue(visibleTexts(vote).containsAll(java.util.Arrays.asList("投票进行中", "你会开纯电车跑长途吗？",
                "会，充电很方便", "看情况，短途为主", "不会，还是燃油车省心", "投票")));
        ((CheckBox) row(choices, 1).findViewById(R.id.cb_select)).performClick();
        settle(50);
        ((CheckBox) row(choices, 1).findViewById(R.id.cb_select)).performClick(); // withdrawn: nothing to send
        vote.findViewById(R.id.btn_vote_confirm).performClick();
        // Confirming with nothing selected must leave the title unchanged, which is checked once
        // pending answers have landed.
        letAnswersLand();
        assertEquals("投票进行中", ((TextView) vote.findViewById(R.id.tv_vote_title)).getText().toString());
        ((CheckBox) row(choices, 1).findViewById(R.id.cb_select)).performClick();
        vote.findViewById(R.id.btn_vote_confirm).performClick();
        waitWithClock(50, () -> "投票进行中(您已投过票)".contentEquals(((TextView) vote.findViewById(R.id.tv_vote_title)).getText()));
        assertFalse(vote.findViewById(R.id.btn_vote_confirm).isEnabled());
        JsonArray counts = data("api/poll/1").getAsJsonArray();
        // Full width is the screen width less 50 pixels, and each bar's width is that value times
        // its percentage, truncated to int; for example, 1080 pixels at 40 percent gives 1030 ×
        // 0.4 = 412.
        int full = main.getResources().getDisplayMetrics().widthPixels - 50;
        settle(50);
        for (int i = 0; i < 3; i++) {
            View bar = row(choices, i).findViewById(R.id.pb_progress);
            assertTrue(bar.isShown());
            float percentage = counts.get(i).getAsJsonObject().get("percentage").getAsFloat();
            assertEquals((int) (full * (percentage / 100f)), bar.getLayoutParams().width);
        }
        // After this vote, the poll data must give the second choice 40 percent.
        assertEquals(40f, counts.get(1).getAsJsonObject().get("percentage").getAsFloat(), 0.01);

        main.onBackPressed();
        View expired = open("24").findViewById(R.id.vote_view);
        // Article 24's poll is expected to show the ended title with its confirm button disabled.
        waitWithClock(50, () -> "投票已结束".contentEquals(((TextView) expired.findViewById(R.id.tv_vote_title)).getText()));
        assertFalse(expired.findViewById(R.id.btn_vote_confirm).isEnabled());
    }

    @Test
    public void pollOfElevenChoicesShowsThemAllAndChecksTheOneTapped() throws Exception {
        // Eight choices numbered 4 to 11 are added to the first seeded poll before the app is
        // built, giving eleven in all.
        restartServer(seed -> {
            JsonArray more = seed.getAsJsonArray("polls").get(0).getAsJsonObject().getAsJsonArray("choices");
            for (int id = 4; id <= 11; id++) {
                JsonObject choice = new JsonObject();
                choice.addProperty("choiceId", id);
                choice.addProperty("title", "选项" + id);
                more.add(choice);
            }
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView choices = open("21").findViewById(R.id.vote_view).findViewById(R.id.rv_horizontal);
        waitWithClock(50, () -> choices.getAdapter().getItemCount() == 11 && row(choices, 10) != null);
        ((CheckBox) row(choices, 0).findViewById(R.id.cb_select)).performClick();
        settle(50);
        // Only the tapped first choice may be checked, and every other row stays unchecked.
        for (int i = 0; i < 11; i++) {
            assertEquals(i == 0, ((CheckBox) row(choices, i).findViewById(R.id.cb_select)).isChecked());
        }
    }

    @Test
    public void loggedOutFavouriteCommentAndVoteLeadToLogin() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = open("21");
        RecyclerView choices = page.findViewById(R.id.vote_view).findViewById(R.id.rv_horizontal);
        waitWithClock(50, () -> choices.getAdapter().getItemCount() == 3);
        // While logged out, each of favourite, send and vote confirm must start LoginActivity;
        // getNextStartedActivity consumes each intent, so every tap is checked on its own.
        for (int id : new int[]{R.id.tv_collect, R.id.tv_send, R.id.btn_vote_confirm}) {
            page.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void relatedArticlesShowUnderArticleAndOpenOnTap() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsonArray related = data("api/post/getReleateArticlesByPostId?postId=7").getAsJsonArray();
        View relate = open("7").findViewById(R.id.relate_view);
        RecyclerView strip = relate.findViewById(R.id.rv_horizontal);
        waitWithClock(50, () -> strip.getAdapter().getItemCount() == related.size() && row(strip, 0) != null);
        assertTrue(visibleTexts(relate).contains("相关文章"));
        JsonObject first = related.get(0).getAsJsonObject();
        assertTrue(visibleTexts(row(strip, 0)).contains(first.get("title").getAsString()));

        row(strip, 0).performClick();
        // Tapping a related row opens that article, which shows as the new top fragment's
        // articleId matching the row's id.
        waitWithClock(50, () -> topFragment(main) instanceof ArticleDetailFragment
                && first.get("id").getAsString().equals(topFragment(main).getArguments().getString("articleId")));
        ViewGroup article = (ViewGroup) ((ViewGroup) topFragment(main).getView().findViewById(R.id.rich_editor)).getChildAt(0);
        waitWithClock(50, () -> article.getChildCount() > 0
                && visibleTexts(article.getChildAt(0)).contains(first.get("title").getAsString()));
    }

    @Test
    public void relatedRowsLoadedAgainShowNoImageOfTheArticleBefore() throws Exception {
        restartServer(seed -> {
            for (JsonElement post : seed.getAsJsonArray("posts")) { // only article 1 keeps its images
                if (post.getAsJsonObject().get("id").getAsInt() != 1) {
                    // The replaced content is one paragraph holding the post id; for example, post
                    // 8 gets <p>8</p>.
                    post.getAsJsonObject().addProperty("content", "<p>" + post.getAsJsonObject().get("id") + "</p>");
                }
            }
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RelateArticleView relate = open("7").findViewById(R.id.relate_view); // article 1 comes first
        RecyclerView strip = relate.findViewById(R.id.rv_horizontal);
        // Waits until the first row, article 1, has a bitmap loaded into its picture.
        waitWithClock(50, () -> row(strip, 0) != null
                && ((ImageView) row(strip, 0).findViewById(R.id.iv_display)).getDrawable() instanceof BitmapDrawable);
        String first = data("api/post/getReleateArticlesByPostId?postId=8").getAsJsonArray().get(0).getAsJsonObject()
                .get("title").getAsString();
        // Loading a second list into the same view reuses the rows, so the first row must show the
        // new title without keeping article 1's bitmap.
        relate.loadRelateArticles(8);
        waitWithClock(50, () -> texts(row(strip, 0)).contains(first));
        assertFalse(((ImageView) row(strip, 0).findViewById(R.id.iv_display)).getDrawable() instanceof BitmapDrawable);
    }

    /** Opens the article as MainFragmentContainer.startArticleDetail does and returns the page's view. */
    private View open(String id) throws Exception {
        main.findFragment(MainFragmentContainer.class).startArticleDetail(id);
        // Both the fragment type and its articleId are checked, so an earlier article page still
        // on top is not taken for the new one.
        waitWithClock(50, () -> topFragment(main) instanceof ArticleDetailFragment && topFragment(main).getView() != null
                && id.equals(topFragment(main).getArguments().getString("articleId")));
        return topFragment(main).getView();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null when the position has no laid-out holder, for example when it is off screen
        // or not yet bound.
        return holder == null ? null : holder.itemView;
    }

    private static List<String> texts(View view) {
        // Treats a missing row as showing no texts, so waits can call it before the row exists.
        return view == null ? new ArrayList<>() : visibleTexts(view);
    }

    private JsonElement data(String path) throws Exception {
        URL url = new URL(server.baseUrl() + path);
        // Every response is expected to wrap its payload in a data member, and only that member is
        // returned.
        return new JsonParser().parse(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("data");
    }
}
