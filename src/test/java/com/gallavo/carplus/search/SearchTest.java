/*
 * Tests the search page for a guest user: the hot-article list shown before searching, keyword
 * results, the saved search history, and opening articles from either list. Each test builds its
 * own MainActivity into the shared main field, which openSearch and assertArticleOpened read.
 * submit types into the search box and fires the keyboard's search action. History is checked both
 * on screen and through SearchVOHelper.
 */
package com.gallavo.carplus.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bumptech.glide.request.SingleRequest;
import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.adapter.SearchAdapter;
import com.gallavo.carplus.fragment.ArticleDetailFragment;
import com.gallavo.carplus.fragment.SearchFragment;
import com.gallavo.common.bean.SearchVO;
import com.gallavo.common.dao.SearchVOHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends JobTestBase {

    private static final String HOT = "30万预算怎么选？宝马3系、奔驰C级、奥迪A4L横评";
    private static final String X3 = "宝马X3开了两万公里，说说优缺点";

    /**
     * Set at the start of each test before any helper runs, since openSearch and
     * assertArticleOpened read it.
     */
    private MainActivity main;

    @Test
    public void searchListsMatchesKeepsHistoryAndOpensArticles() throws Exception {
        // No logIn call, so search is exercised as a guest.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openSearch();
        final View history = search.getView().findViewById(R.id.recy_search);
        final View results = search.getView().findViewById(R.id.recy_result);
        waitFor(() -> visibleTexts(history).contains(HOT));
        // Before any search the list starts with the hot-article header.
        assertEquals("热门文章", visibleTexts(history).get(0));
        // a hot article's row shows its author's avatar, not the article's picture
        SearchAdapter hotAdapter = (SearchAdapter) ((RecyclerView) history).getAdapter();
        int hot = titles(hotAdapter.getData()).indexOf(HOT);
        // Adapter positions count the header rows, so the header count is added to the data index.
        View hotRow = ((RecyclerView) history).findViewHolderForAdapterPosition(hot + hotAdapter.getHeaderLayoutCount()).itemView;
        // imageModel reads the URL the image loader was asked for, which must be the author's
        // avatar URL.
        assertEquals(hotAdapter.getData().get(hot).getAvatarUrl(), imageModel(hotRow.findViewById(R.id.iv_avatar)));

        submit(search, "宝马");
        waitFor(() -> visibleTexts(results).contains(X3));
        List<String> found = visibleTexts(results);
        assertEquals("搜索结果", found.get(0));
        assertTrue(found.contains(HOT));
        // Only titles that contain the word are listed; this one does not contain it.
        assertFalse(found.contains("全新奥迪A4L正式上市，售价30.98万起"));
        assertEquals(View.GONE, history.getVisibility());
        // The submitted word is saved as the only history entry.
        assertEquals(titles(SearchVOHelper.queryHistorySearchVO()), Arrays.asList("宝马"));

        tap(results, X3);
        assertArticleOpened("14");

        // back to the home page, then open the search again: the word is in the history
        main.onBackPressed();
        main.onBackPressed();
        search = openSearch();
        final View history2 = search.getView().findViewById(R.id.recy_search);
        waitFor(() -> visibleTexts(history2).contains(HOT));
        assertEquals(Arrays.asList("搜索记录", "清空", "宝马", "热门文章"), visibleTexts(history2).subList(0, 4));
        // Tapping a history word fills the search box with it.
        tap(history2, "宝马");
        assertEquals("宝马", input(search).getText().toString());

        // Clearing the history removes its header and empties the stored history.
        tap(history2, "清空");
        assertFalse(visibleTexts(history2).contains("搜索记录"));
        assertTrue(SearchVOHelper.queryHistorySearchVO().isEmpty());

        tap(history2, HOT);
        assertArticleOpened("7");
    }

    @Test
    public void historyKeepsNineWordsOnceEachAndEmptyWordSearchesNothing() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openSearch();
        // A blank word shows a toast, shows no results and saves nothing.
        submit(search, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.getView().findViewById(R.id.recy_result).getVisibility());
        assertTrue(SearchVOHelper.queryHistorySearchVO().isEmpty());

        // Eleven searches: ten distinct words, then w0 again.
        for (String word : "w0 w1 w2 w3 w4 w5 w6 w7 w8 w9 w0".split(" ")) {
            submit(search, word);
        }
        main.onBackPressed();
        search = openSearch();
        final View history = search.getView().findViewById(R.id.recy_search);
        waitFor(() -> visibleTexts(history).contains("热门文章"));
        // a word searched again moves to the end; the oldest nine are kept
        assertEquals(Arrays.asList("w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9"),
                visibleTexts(history).subList(2, 11));
    }

    private SearchFragment openSearch() throws Exception {
        waitFor(() -> main.findViewById(R.id.iv_search) != null);
        main.findViewById(R.id.iv_search).performClick();
        SearchFragment search = main.findFragment(SearchFragment.class);
        assertTrue(search.isVisible());
        return search;
    }

    private static EditText input(SearchFragment search) {
        // The editable field is the first child of the search view.
        return (EditText) ((ViewGroup) search.getView().findViewById(R.id.search_view)).getChildAt(0);
    }

    private static void submit(SearchFragment search, String word) {
        input(search).setText(word);
        // The keyboard's search action is what triggers the search, as pressing the search key
        // would.
        input(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void assertArticleOpened(String id) {
        ArticleDetailFragment detail = main.findFragment(ArticleDetailFragment.class);
        // The detail page receives the article id as the "articleId" argument.
        assertEquals(id, detail.getArguments().getString("articleId"));
    }

    /** What the image view was last asked to show. */
    private static Object imageModel(View image) throws Exception {
        // Reads the private "model" field of the loader request stored in the view's tag.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(image.getTag());
    }

    private static List<String> titles(List<SearchVO> list) {
        List<String> titles = new ArrayList<>();
        for (SearchVO vo : list) {
            titles.add(vo.getTitle());
        }
        return titles;
    }
}
