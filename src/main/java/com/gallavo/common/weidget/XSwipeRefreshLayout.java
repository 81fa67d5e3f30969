/*
 * Decides per gesture whether the refresh layout may intercept touches. A move that passes the
 * touch slop sideways, and is more sideways than vertical, marks the gesture horizontal. From then
 * on interception is refused until the next down, and everything else is left to
 * SwipeRefreshLayout.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh that only takes vertical drags, so a sideways swipe on a banner inside the list
 * stays with the banner.
 */
public class XSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set once a gesture has moved further sideways than down; it is left alone until the next
     * down.
     */
    private boolean horizontalDrag;

    public XSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled touch slop in pixels: the distance a finger must travel before the system treats
        // the motion as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // For example, with a slop of 16, a move of dx 20 and dy 5 counts as horizontal. A
                // move of dx 20 and dy 30, or of dx 10, does not, and the parent's own logic runs.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
