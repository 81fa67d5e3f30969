/*
 * Checks MainActivity's bottom bar of four tabs, each tied by index to one page container, and the
 * two-press exit.
 */
package com.gallavo.carplus.activity;

import android.view.ViewGroup;

import com.gallavo.carplus.JobTestBase;
import com.gallavo.carplus.R;
import com.gallavo.carplus.fragment.CarFragmentContainer;
import com.gallavo.carplus.fragment.DiscoverFragmentContainer;
import com.gallavo.carplus.fragment.HomeFragmentContainer;
import com.gallavo.carplus.fragment.MainFragmentContainer;
import com.gallavo.carplus.fragment.MeFragmentContainer;
import com.gallavo.common.weidget.TabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends JobTestBase {

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragmentContainer container = main.findFragment(MainFragmentContainer.class);
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottomBar);
        assertEquals(4, bar.getChildCount());
        Class<?>[] pages = {HomeFragmentContainer.class, DiscoverFragmentContainer.class,
                CarFragmentContainer.class, MeFragmentContainer.class};
        // Tabs are clicked out of order so each switch leaves a different page; after every click,
        // only the page and tab at that index may be visible and selected.
        for (int i : new int[]{2, 1, 3, 0}) {
            bar.getChildAt(i).performClick();
            for (int j = 0; j < 4; j++) {
                // The raw cast lets a Class<?> array element satisfy findChildFragment's type
                // parameter.
                SupportFragment page = (SupportFragment) container.findChildFragment((Class) pages[j]);
                assertEquals(i == j, page.isSupportVisible());
                assertEquals(i == j, ((TabView) bar.getChildAt(j)).isSelected());
            }
        }

        // The first back press only shows the exit hint and keeps the activity open; the second
        // press finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
