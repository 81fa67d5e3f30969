/*
 * Builds a vertical header in code: a title row with a weighted title, a "clear" action and a
 * "more" action, and below it a TagContainer filled through a single-select TagAdapter. Every
 * click goes through one HeadListener. Tag clicks go to onTagClick or onWordClick depending on the
 * showTags flag at the moment of the click, so setShowTags can be called before or after setData.
 * setShowTags also hides "clear" in tag mode, while setMoreVisible toggles "more" separately.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.common.R;
import com.gallavo.common.weidget.tag.TagAdapter;
import com.gallavo.common.weidget.tag.TagContainer;
import com.gallavo.common.weidget.tag.TagItemView;

import java.util.List;

/**
 * List header: a title row (title, "clear" and "more") over a cloud of tags.
 * <p>
 * By default the tags are words (search history): a tap reports onWordClick and "clear" is
 * offered. With setShowTags(true) they are tags (brands): a tap reports onTagClick and there is
 * nothing to clear. "more" reports onSearchClick.
 */
public class SearchHeadView extends LinearLayout {

    private TextView titleView;
    private TextView clearView;
    private TextView moreView;
    private TagContainer tagContainer;
    private TagAdapter tagAdapter;
    private HeadListener listener;
    /**
     * False (words) by default, which also leaves "clear" visible.
     */
    private boolean showTags;

    public SearchHeadView(Context context) {
        this(context, null);
    }

    public SearchHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        setOrientation(VERTICAL);
        // Padding is 12 dp on the left, right and bottom only; the title row's 44 dp minimum
        // height sets the spacing at the top.
        setPadding(padding, 0, padding, padding);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setMinimumHeight((int) (44 * density));

        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.gray_color));
        // Width 0 with weight 1 lets the title take the space the two actions leave, which pushes
        // them to the right end.
        titleRow.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearView = createAction(context, R.string.widget_clear);
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClear();
                }
            }
        });
        titleRow.addView(clearView);

        moreView = createAction(context, R.string.widget_more);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClick();
                }
            }
        });
        titleRow.addView(moreView);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tagContainer = new TagContainer(context);
        addView(tagContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tagAdapter = new TagAdapter(context, TagItemView.MODE_SINGLE);
        tagAdapter.setClickListener(new TagItemView.OnTagClickListener() {
            @Override
            public void onTagClick(View view, TagItemView.TagInfo tagInfo) {
                // With no listener set, tag clicks are dropped, just like clicks on the two
                // actions.
                if (listener == null) {
                    return;
                }
                // The flag is read at click time, so the branch follows the latest setShowTags
                // call.
                if (showTags) {
                    listener.onTagClick(tagInfo.getText());
                } else {
                    listener.onWordClick(tagInfo.getText());
                }
            }
        });
    }

    /**
     * Builds "clear" and "more" the same way: 13 sp text in the secondary colour with 8 dp padding
     * on every side, which widens the tap area around the short label.
     */
    private TextView createAction(Context context, int textRes) {
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        TextView action = new TextView(context);
        action.setText(textRes);
        action.setTextSize(13);
        action.setTextColor(ContextCompat.getColor(context, R.color.btn_second_color));
        action.setPadding(padding, padding, padding, padding);
        return action;
    }

    public void setListener(HeadListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMoreVisible(boolean visible) {
        moreView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
        // Tag mode offers nothing to clear, so the action is removed from the layout with GONE
        // instead of being left as an empty gap.
        clearView.setVisibility(showTags ? GONE : VISIBLE);
    }

    /**
     * Replaces the whole cloud with tags.
     */
    public void setData(List<TagItemView.TagInfo> tags) {
        tagAdapter.setTags(tags);
        // On every call the adapter is handed to the container again, after its tags have been
        // replaced.
        tagContainer.setAdapter(tagAdapter);
    }

    /**
     * Each screen overrides the callbacks it uses; the others do nothing.
     */
    public abstract static class HeadListener {
        public void onWordClick(String word) {
        }

        public void onClear() {
        }

        public void onSearchClick() {
        }

        public void onTagClick(String tag) {
        }
    }
}
