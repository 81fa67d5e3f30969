/*
 * Lays out tab cells side by side at equal width and keeps exactly one of them selected. Each cell
 * added with addItem gets its index as its position and a click listener that goes into select,
 * which setCurrentItem uses too. select clears the old cell's selected state, sets the new one's,
 * updates currentPosition and notifies the listener. Positions only grow with each add, so once
 * any cell exists, currentPosition always names one of them.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation: a row of equally wide TabView cells. Exactly one cell is selected; a tap on
 * another cell selects it and reports the change, a tap on the selected cell reports a reselect.
 */
public class BottomBar extends LinearLayout {

    private final List<TabView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * The first cell added starts selected (TabView selects itself at position 0).
     */
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Appends a cell; its position is the number of cells before it.
     */
    public BottomBar addItem(final TabView tab) {
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tab.getTabPosition());
            }
        });
        tabs.add(tab);
        // Width 0 with weight 1 splits the row evenly: four cells in a 1080 px bar get 270 px
        // each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a cell as a tap on it would, reporting the change (or the reselect).
     */
    public void setCurrentItem(int position) {
        select(position);
    }

    private void select(int position) {
        // Out-of-range positions are ignored without a callback, and so is every position while no
        // cell has been added.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int prePosition = currentPosition;
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
        if (listener != null) {
            // The listener gets onTabSelected with both positions first, then onTabUnselected for
            // the old one.
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
