/*
 * Flow layout that places tag views left to right and wraps to a new line when the next view would
 * pass the available width. onMeasure and onLayout use the same line-breaking rule, so the
 * measured height matches the rows laid out. setAdapter links adapter and container both ways, and
 * refreshTags rebuilds every child from the adapter.
 */
package com.gallavo.common.weidget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagContainer extends ViewGroup {

    private TagAdapter adapter;//model data accessor,bridge between view and data

    public TagContainer(Context context) {
        super(context);
    }

    public TagContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = 0;
        int measureHeight = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int lineWidth = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            lineWidth += childWidth;
            // The first child always opens a line, and each line adds only the height of the child
            // that opened it, so taller children later in that row are not counted.
            if (lineWidth > width || i == 0) {//next line layout
                lineWidth = childWidth;
                measureHeight += childHeight;
            }
        }
        // Width is the spec size, whatever the children need.
        measureWidth = width;
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int measureWidth = getMeasuredWidth();

        int lineWidth = 0;//current line width summary
        int childLeft = 0;
        int childTop = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            lineWidth += childWidth;
            // childLeft and childTop track the right and bottom edges of the current child. Three
            // children of width 40 and height 20 in width 100 get (0,0,40,20) and (40,0,80,20),
            // then wrap to (0,20,40,40).
            if (lineWidth > measureWidth || i == 0) {//next line layout
                lineWidth = childWidth;
                childTop += childHeight;
                childLeft = childWidth;
            } else {
                childLeft = lineWidth;
            }

            child.layout(childLeft - childWidth, childTop - childHeight, childLeft, childTop);
        }
    }

    public void setAdapter(TagAdapter adapter) {
        if (adapter == null) {
            return;
        }
        this.adapter = adapter;
        // Registers this container so that adapter.updateTags can call refreshTags.
        adapter.setContainer(this);
        refreshTags();
    }

    public void refreshTags() {
        if (adapter == null || adapter.getTags() == null) {
            return;
        }
        // Every view is dropped and recreated, so view state not held in TagInfo is lost.
        removeAllViews();
        for (int i = 0; i < adapter.getTags().size(); i++) {
            addView(adapter.createView(i));
        }
    }
}
