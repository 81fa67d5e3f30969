/*
 * Decides for each gesture whether the outer list takes over the touch. The down position is
 * remembered, and each later move compares horizontal travel with vertical travel from that point.
 * The list declines to intercept when the horizontal travel is larger.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The outer vertical list of a feed whose rows hold horizontal lists. It leaves mostly sideways
 * drags to the row under the finger and only takes drags that are mostly vertical.
 */
public class FeedRootRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public FeedRootRecyclerView(Context context) {
        super(context);
    }

    public FeedRootRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedRootRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The down event starts each gesture, so every move is measured against where the finger
        // first landed.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            // Declining leaves the events with the child: a move of 30 px across and 10 px down
            // stays with the inner list, while equal travel goes to super.
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
