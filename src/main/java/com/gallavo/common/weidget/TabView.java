/*
 * Tab view built in code: a centred column holding a 22dp icon over a 12sp label, with a hidden
 * unread-count bubble laid over it. Callers register selected and unselected drawables, and
 * setSelected then swaps the icon and its tint. setTabPosition stores the index and selects tab 0.
 * setUnreadCount writes the bubble text and getUnreadCount parses it back, so that text is the
 * only place the count is kept.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.common.R;

/**
 * Custom TabView
 */
public class TabView extends FrameLayout {

    private Context context;
    private ImageView icon;
    private TextView title;
    /**
     * Both icon ids start at 0 and are loaded as drawable resources by setSelected, so they must
     * be set before any selection change, including the one setTabPosition(0) triggers.
     */
    private int selectIcon;
    private int unselectIcon;
    private TextView badge;
    /**
     * Stays -1 until setTabPosition is called, so getTabPosition returns -1 for a tab with no
     * index.
     */
    private int tabPosition = -1;

    public TabView(Context context, AttributeSet attrs, int defStyleAttr, int iconResId, CharSequence label) {
        super(context, attrs, defStyleAttr);
        initView(context, iconResId, label);
    }

    public TabView(Context context, @DrawableRes int iconResId, CharSequence label) {
        this(context, null, iconResId, label);
    }

    public TabView(Context context, AttributeSet attrs, int iconResId, CharSequence label) {
        this(context, attrs, 0, iconResId, label);
    }

    private void initView(Context context, int iconResId, CharSequence label) {
        this.context = context;

        // Background touch feedback | 背景触摸反馈
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable background = a.getDrawable(0);
        setBackgroundDrawable(background);
        a.recycle();

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        content.setLayoutParams(layoutParams);

        // ImageView
        icon = new ImageView(context);
        // 22dp converted to pixels; at density 2.0 this gives 44px for both sides.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
        icon.setImageResource(iconResId);
        icon.setLayoutParams(param);
        icon.setColorFilter(ContextCompat.getColor(context, R.color.btn_second_color));
        content.addView(icon);

        // Title TextView
        this.title = new TextView(context);
        title.setText(label);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        title.setTextSize(12);
        title.setTextColor(ContextCompat.getColor(context, R.color.btn_second_color));
        title.setLayoutParams(titleParams);
        content.addView(title);

        addView(content);

        // The bubble is 20dp high and at least 20dp wide with 5dp side padding, so longer text
        // such as 99+ widens it.
        int badgeSize = dipToPx(context, 20);
        int padding = dipToPx(context, 5);
        badge = new TextView(context);
        badge.setBackgroundResource(R.drawable.bg_msg_bubble);
        badge.setMinWidth(badgeSize);
        badge.setTextColor(Color.WHITE);
        badge.setPadding(padding, 0, padding, 0);
        badge.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams badgeParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, badgeSize);
        badgeParam.gravity = Gravity.CENTER;
        // With centre gravity, the left margin shifts the badge 15dp right and the bottom margin
        // lifts it 14dp, moving it toward the icon's upper right.
        badgeParam.leftMargin = dipToPx(context, 15);
        badgeParam.bottomMargin = dipToPx(context, 14);
        badge.setLayoutParams(badgeParam);
        // Hidden until setUnreadCount receives a positive count.
        badge.setVisibility(View.GONE);
        addView(badge);
    }

    public void setSelectIcon(final int drawableId) {
        this.selectIcon = drawableId;
    }

    public void setUnselectIcon(final int drawableId) {
        this.unselectIcon = drawableId;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // selected state
            icon.setImageDrawable(getResources().getDrawable(selectIcon));
            icon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            // The label keeps btn_second_color in both states; only the icon drawable and its tint
            // show selection.
            title.setTextColor(ContextCompat.getColor(context, R.color.btn_second_color));
        } else {
            // Unselected state
            icon.setImageDrawable(getResources().getDrawable(unselectIcon));
            icon.setColorFilter(ContextCompat.getColor(context, R.color.btn_second_color));
            title.setTextColor(ContextCompat.getColor(context, R.color.btn_second_color));
        }
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
        // Only index 0 selects itself here; other positions leave the selection unchanged, so the
        // first tab starts selected.
        if (tabPosition == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Set the prompt information display
     *
     * @param msgCount Prompt the number of messages
     */
    public void setUnreadCount(int msgCount) {
        // Zero or negative counts hide the badge and store "0", which getUnreadCount reads back as
        // 0.
        if (msgCount <= 0) {
            badge.setText(String.valueOf(0));
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text, e.g. 150 shows as 99+.
            if (msgCount > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(msgCount));
            }
        }
    }

    public int getUnreadCount() {
        int count = 0;
        if (!TextUtils.isEmpty(badge.getText())) {
            // The capped text maps back to 99, so a count of 150 reads back as 99.
            if (badge.getText().toString().equals("99+")) {
                count = 99;
            } else {
                try {
                    // Any text that is not an integer leaves count at 0.
                    count = Integer.valueOf(badge.getText().toString());
                } catch (Exception ignored) {
                }
            }
        }
        return count;
    }

    /**
     * The cast truncates: 5dp at density 1.5 is 7.5px and becomes 7.
     */
    private int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

}
