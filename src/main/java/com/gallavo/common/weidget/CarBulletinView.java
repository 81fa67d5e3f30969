/*
 * Builds a horizontal ticker row in code: a coloured label, a ViewFlipper of title lines that
 * fills the remaining width, and a "more" action. setData rebuilds the flipper's children from the
 * bulletin's title list, and each child keeps its index for the click callback. Automatic flipping
 * starts only when there is more than one title. All clicks go through the one listener field,
 * which the handlers read at click time, so it can be set before or after setData; "more" uses -1,
 * which no title index can equal.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gallavo.common.R;
import com.gallavo.common.bean.BulletinVO;

/**
 * Bulletin ticker: a label, the titles shown one at a time (scrolling up every few seconds), and
 * "more". A tap on a title reports its position in the list; "more" reports -1.
 */
public class CarBulletinView extends LinearLayout {

    /**
     * Milliseconds each title stays in place before the next one slides in.
     */
    private static final int FLIP_INTERVAL = 3000;

    private ViewFlipper flipper;
    private OnItemClickListener listener;

    public CarBulletinView(Context context) {
        this(context, null);
    }

    public CarBulletinView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarBulletinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Sizes below are in dp, multiplied by density to get pixels; at density 3 the 44 dp
        // minimum height is 132 px.
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (44 * density));
        setPadding((int) (12 * density), 0, 0, 0);

        TextView tagView = new TextView(context);
        tagView.setText(R.string.widget_bulletin_tag);
        tagView.setTextSize(12);
        tagView.setTextColor(ContextCompat.getColor(context, R.color.white));
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        tagBackground.setCornerRadius(2 * density);
        tagView.setBackground(tagBackground);
        tagView.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(FLIP_INTERVAL);
        // The incoming title starts one own height below its place and slides up into it.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        // The outgoing title moves from its place to one own height above it, so together the pair
        // reads as an upward scroll lasting 300 ms.
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(300);
        flipper.setInAnimation(in);
        flipper.setOutAnimation(out);
        // Width 0 with weight 1 lets the flipper take whatever width the label and "more" leave
        // over.
        LayoutParams flipperParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        flipperParams.leftMargin = (int) (8 * density);
        addView(flipper, flipperParams);

        TextView moreView = new TextView(context);
        moreView.setText(R.string.widget_more);
        moreView.setTextSize(13);
        moreView.setTextColor(ContextCompat.getColor(context, R.color.btn_second_color));
        moreView.setGravity(Gravity.CENTER);
        moreView.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(-1);
                }
            }
        });
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the titles; null data or no titles leaves the ticker empty.
     */
    public void setData(BulletinVO data) {
        // Stopping and clearing first means a second call never mixes old and new titles and never
        // keeps flipping an old set.
        flipper.stopFlipping();
        flipper.removeAllViews();
        if (data == null || data.getTitle() == null) {
            return;
        }
        for (int i = 0; i < data.getTitle().size(); i++) {
            flipper.addView(createTitleView(i, data.getTitle().get(i)));
        }
        // A single title is shown without flipping; with no titles the flipper stays empty.
        if (flipper.getChildCount() > 1) {
            flipper.startFlipping();
        }
    }

    /**
     * The final position is captured per view, so each title reports its own index in the list,
     * whichever one is showing.
     */
    private TextView createTitleView(final int position, String title) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(14);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_color));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return titleView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
