/*
 * Runs the car catalogue end to end, from the brand list through series, trims, configuration and
 * related articles, starting from the main screen. Every test first calls openCarTab, which stores
 * the activity in main; modelPage and the fragment lookups read that field afterwards. Each step
 * acts on a fragment only after waitFor has seen that fragment's view show a known text. Taps go
 * through the base class's tap and visibleTexts helpers, and the sidebar receives raw touch
 * events.
 */
package com.gallavo.carplus.car;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.MainActivity;
import com.gallavo.carplus.fragment.ArticleDetailFragment;
import com.gallavo.carplus.fragment.CarConfigFragmentContainer;
import com.gallavo.carplus.fragment.CarDetailConfigFragment;
import com.gallavo.carplus.fragment.CarFragmentContainer;
import com.gallavo.carplus.fragment.CarInfoDetailFragment;
import com.gallavo.carplus.fragment.CarModelFragment;
import com.gallavo.carplus.fragment.MainFragmentContainer;
import com.gallavo.carplus.fragment.RelateArticleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each test builds a fresh MainActivity through openCarTab, so no activity state carries over from
 * one test to the next.
 */
public class CarCatalogueTest extends JobTestBase {

    /**
     * Set only by openCarTab, so modelPage and main.findFragment work only after that call.
     */
    private MainActivity main;

    @Test
    public void brandsGroupedByLetterWithHotBrandsOnTopAndSideBarJumps() throws Exception {
        CarFragmentContainer car = openCarTab();
        final RecyclerView list = (RecyclerView) car.getView().findViewById(R.id.recy);
        // The list starts at the first occurrence of 奥迪, which is the first hot-brand tag. The
        // next 11 texts are the 7 tags followed by the A header, its brand, the B header and its
        // brand.
        List<String> texts = visibleTexts(list);
        // hot brands as tags on top, then the A group and the B group
        int top = texts.indexOf("奥迪");
        assertEquals(Arrays.asList("奥迪", "宝马", "奔驰", "比亚迪", "大众", "丰田", "特斯拉", "A", "奥迪", "B", "宝马"),
                texts.subList(top, top + 11));

        View bar = car.getView().findViewById(R.id.sidebar);
        // The sidebar is split into 26 equal letter bands. If it is 520 px tall, each band is 20
        // px, and y = 3.5 × 20 = 70 falls in the middle of the fourth band (60–80), which is D.
        float letterHeight = bar.getHeight() / 26f;
        touch(bar, MotionEvent.ACTION_DOWN, letterHeight * 3.5f); // D
        // A DOWN followed by an UP at the same spot is a tap. The list must scroll so that the D
        // header is the first row shown.
        touch(bar, MotionEvent.ACTION_UP, letterHeight * 3.5f);
        idle();
        List<String> shown = visibleTexts(list);
        // Only the first four rows are checked, because the rows after F depend on how tall the
        // screen is.
        assertEquals(Arrays.asList("D", "大众", "F", "丰田"), shown.subList(0, 4));

        tap(list, "大众");
        // Tapping a brand in the grouped list opens the model page, and that page's toolbar title
        // is the brand name.
        assertEquals("大众", modelPage().getTitle());
    }

    @Test
    public void brandToSeriesToTrimToConfigurationAndArticles() throws Exception {
        CarFragmentContainer car = openCarTab();
        tap(car.getView(), "奥迪");
        final CarModelFragment models = main.findFragment(CarModelFragment.class);
        // Waits for the last series expected, so the whole series list has loaded before the other
        // texts are checked.
        waitFor(shows(models, "奥迪Q5L"));
        assertTrue(visibleTexts(models.getView()).containsAll(Arrays.asList("奥迪", "奥迪A4L", "中型车", "中型SUV")));

        tap(models.getView(), "奥迪A4L");
        final CarInfoDetailFragment specs = main.findFragment(CarInfoDetailFragment.class);
        waitFor(shows(specs, "2025款 45 TFSI quattro 臻选动感型"));
        assertTrue(visibleTexts(specs.getView()).containsAll(Arrays.asList("奥迪A4L", "2024款 40 TFSI 时尚动感型", "30.98万", "35.28万")));

        tap(specs.getView(), "2025款 45 TFSI quattro 臻选动感型");
        final CarConfigFragmentContainer config = main.findFragment(CarConfigFragmentContainer.class);
        // The config container creates its child pages later, so the lookup has to be polled until
        // the parameter page exists.
        waitFor(() -> config.findChildFragment(CarDetailConfigFragment.class) != null);
        final CarDetailConfigFragment params = config.findChildFragment(CarDetailConfigFragment.class);
        waitFor(shows(params, "级别"));
        // The parameter rows are read as label/value pairs: the first three pairs are class,
        // engine and launch date.
        assertEquals(Arrays.asList("级别", "中型车", "发动机", "2.0T 190马力 L4", "上市时间", "2025-01"),
                visibleTexts(params.getView()).subList(0, 6));
        RecyclerView rows = (RecyclerView) params.getView().findViewById(R.id.recy);
        // Scrolls to the last adapter position so the final row is bound. Its label and its "--"
        // value are then the last two texts.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle();
        List<String> last = visibleTexts(rows);
        assertEquals(Arrays.asList("后桥限滑差速器/差速锁", "--"), last.subList(last.size() - 2, last.size()));

        TabLayout tabs = (TabLayout) config.getView().findViewById(R.id.discover_tab_layout);
        assertEquals("相关文章", tabs.getTabAt(1).getText().toString());
        // Tab index 1 is the related-articles page. Selecting it creates that child fragment,
        // which the code then waits for.
        tabs.getTabAt(1).select();
        waitFor(() -> config.findChildFragment(RelateArticleFragment.class) != null);
        final RelateArticleFragment articles = config.findChildFragment(RelateArticleFragment.class);
        waitFor(shows(articles, "全新奥迪A4L正式上市，售价30.98万起"));
        assertTrue(visibleTexts(articles.getView()).contains("30万预算怎么选？宝马3系、奔驰C级、奥迪A4L横评"));

        tap(articles.getView(), "全新奥迪A4L正式上市，售价30.98万起");
        // The article page receives its id through its arguments under the key "articleId".
        assertEquals("1", main.findFragment(ArticleDetailFragment.class).getArguments().getString("articleId"));
    }

    private CarFragmentContainer openCarTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        final CarFragmentContainer car = main.findFragment(MainFragmentContainer.class)
                .findChildFragment(CarFragmentContainer.class);
        // Waits for the last hot brand and for the first group header, so that both the tag row
        // and the grouped list have loaded.
        waitFor(shows(car, "特斯拉"));
        waitFor(shows(car, "A"));
        return car;
    }

    private android.support.v7.widget.Toolbar modelPage() {
        return (android.support.v7.widget.Toolbar) main.findFragment(CarModelFragment.class).getView()
                .findViewById(R.id.toolbar);
    }

    private static Callable<Boolean> shows(final SupportFragment page, final String text) {
        // The view is null until the fragment has been created, so the check returns false instead
        // of throwing.
        return () -> page.getView() != null && visibleTexts(page.getView()).contains(text);
    }

    private static void touch(View bar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both set to now, and x is the bar's horizontal centre. Only
        // y chooses the letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0));
    }
}
