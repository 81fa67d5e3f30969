/*
 * Builds each widget directly on a blank Robolectric activity and drives it as a user would,
 * through clicks, touch events and setters. It then checks the widget's visible state and what its
 * listeners were told. The article image parser is checked the same way, as plain input and
 * output.
 */
package com.gallavo.common.weidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavo.common.ArticleImageParser;
import com.gallavo.common.R;
import com.gallavo.common.bean.CarStatueTO;
import com.gallavo.common.weidget.msg.FloatMenuView;
import com.gallavo.common.weidget.spinner.NiceSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules of the common widgets that the screens rely on but a screen test does not reach.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so every widget here gets a
        // live activity as its context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tabBadgeHidesZeroAndCapsAt99() {
        TabView tab = new TabView(activity, R.mipmap.ic_home, "home");
        // Child 1 is assumed to be the badge TextView, so this test depends on TabView's child
        // order.
        TextView badge = (TextView) tab.getChildAt(1);

        tab.setUnreadCount(0);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, tab.getUnreadCount());

        tab.setUnreadCount(7);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", badge.getText().toString());

        // 150 shows as 99+, and getUnreadCount reads back 99, so the count is stored capped, not
        // only displayed capped.
        tab.setUnreadCount(150);
        assertEquals("99+", badge.getText().toString());
        assertEquals(99, tab.getUnreadCount());
    }

    @Test
    public void bottomBarReportsSwitchThenReselect() {
        BottomBar bar = new BottomBar(activity);
        TabView[] tabs = new TabView[3];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new TabView(activity, R.mipmap.ic_home, "tab" + i);
            tabs[i].setSelectIcon(R.mipmap.ic_home_select);
            tabs[i].setUnselectIcon(R.mipmap.ic_home);
            bar.addItem(tabs[i]);
        }
        final List<String> events = new ArrayList<>();
        bar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                events.add("selected " + position + " from " + prePosition);
            }

            @Override
            public void onTabUnselected(int position) {
                events.add("unselected " + position);
            }

            @Override
            public void onTabReselected(int position) {
                events.add("reselected " + position);
            }
        });

        // Tab 0 starts as the current tab, so clicking tab 2 reports the selection first and the
        // unselection of 0 second; setCurrentItem(2) on the tab that is already current reports
        // only a reselect.
        tabs[2].performClick();
        bar.setCurrentItem(2);

        assertEquals(Arrays.asList("selected 2 from 0", "unselected 0", "reselected 2"), events);
        assertTrue(tabs[2].isSelected());
        assertFalse(tabs[0].isSelected());
    }

    @Test
    public void niceSpinnerListsTheOthersAndReportsIndexesOfTheWholeList() {
        NiceSpinner spinner = new NiceSpinner(activity);
        activity.setContentView(spinner);
        spinner.attachDataSource(Arrays.asList(status("全部"), status("A"), status("B"), status("C")));
        final List<Integer> reported = new ArrayList<>();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reported.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        assertEquals("全部", spinner.getText().toString());

        // the list shows A, B, C: its second row is B
        clickPopupRow(spinner, 1);
        assertEquals("B", spinner.getText().toString());
        // now it shows 全部, A, C: its third row is C
        clickPopupRow(spinner, 2);

        // The popup leaves out the current entry, so its row numbers differ from list indexes, and
        // the listener receives indexes in the whole list. Row 1 of A, B, C is index 2 (B), and
        // row 2 of 全部, A, C is index 3 (C).
        assertEquals(Arrays.asList(2, 3), reported);
        assertEquals(3, spinner.getSelectedIndex());
        assertEquals("C", spinner.getText().toString());
    }

    @Test
    public void articleImageIsAPlainUrlOrTheFirstOfTheList() {
        // A plain string comes back unchanged. For a JSON object, the first list entry with an
        // empty url is passed over and the second one's url is returned. An empty list or an empty
        // string gives null.
        assertEquals("http://h/a.png", ArticleImageParser.getFirstImageUrl("http://h/a.png"));
        assertEquals("http://h/b.png", ArticleImageParser.getFirstImageUrl(
                "{\"list\":[{\"url\":\"\",\"name\":\"a\"},{\"url\":\"http://h/b.png\",\"name\":\"b\",\"uid\":3}]}"));
        assertNull(ArticleImageParser.getFirstImageUrl("{\"list\":[]}"));
        assertNull(ArticleImageParser.getFirstImageUrl(""));
    }

    @Test
    public void floatMenuFollowsAStraightDragAndKeepsFollowing() {
        FloatMenuView menu = new FloatMenuView(activity);
        menu.show();
        View icon = menu.getChildAt(0);
        // The cast relies on show() having placed the menu with WindowManager.LayoutParams;
        // window.x and window.y are then the menu's position on screen.
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) menu.getLayoutParams();

        // Down at raw (20, 20) then a move to (60, 20): the window follows the 40 px the finger
        // moved, to x 40, y 0.
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 20, 0));
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 20, 0));
        assertEquals(40, window.x);
        assertEquals(0, window.y);

        // the window is now at x 40, so a finger 2px further on is 2px from the grab point inside the icon
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 62, 20, 40));
        assertEquals(42, window.x);
        menu.dismiss();
    }

    /**
     * Builds an event at raw screen coordinates, then shifts only its local x by the window's x,
     * so getX is rawX minus windowX. For example, rawX 62 with windowX 40 gives local x 22, which
     * is 2 px past the grab point at 20.
     */
    private static MotionEvent touch(int action, float rawX, float rawY, float windowX) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        event.offsetLocation(-windowX, 0);
        return event;
    }

    /**
     * performClick opens the popup, and the newest ListPopupWindow that Robolectric recorded is
     * taken as the spinner's. performItemClick then acts as a tap on that row, with row used as
     * both position and id.
     */
    private void clickPopupRow(NiceSpinner spinner, int row) {
        spinner.performClick();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Only the name is set, since that is all the spinner's text assertions read.
     */
    private static CarStatueTO status(String name) {
        CarStatueTO status = new CarStatueTO();
        status.setName(name);
        return status;
    }
}
