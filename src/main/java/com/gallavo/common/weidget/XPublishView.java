/*
 * Builds a fixed publish-screen title bar in code, with no layout file: a FrameLayout stacks a
 * back icon, a centred title and a submit label, each placed by its own gravity. Taps on back and
 * submit go to one PublishListener that the host sets after construction; while it is null, taps
 * do nothing.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.common.R;

/**
 * Title bar of the publish screen: back at the start, the title in the middle, submit at the end.
 */
public class XPublishView extends FrameLayout {

    /**
     * Both click handlers read this field at tap time, so setting or replacing the listener later
     * takes effect without rebuilding the views.
     */
    private PublishListener listener;

    public XPublishView(Context context) {
        this(context, null);
    }

    public XPublishView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the children are added exactly once, whether the view is
     * inflated from XML or made in code.
     */
    public XPublishView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels by the screen density. For example, 56 dp
        // at density 2.0 is 112 px, and the same factor sizes the back icon and the submit label.
        setMinimumHeight((int) (56 * density));
        setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_white));

        ImageView backView = new ImageView(context);
        backView.setImageResource(R.drawable.ic_back);
        backView.setContentDescription(context.getString(R.string.widget_back));
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        // A 56 dp square makes the icon's touch area as tall as the bar, while CENTER scale keeps
        // the icon at its own size.
        addView(backView, new LayoutParams((int) (56 * density), (int) (56 * density), Gravity.START | Gravity.CENTER_VERTICAL));

        TextView titleView = new TextView(context);
        titleView.setText(R.string.widget_publish_title);
        titleView.setTextSize(17);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.gray_color));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView submitView = new TextView(context);
        submitView.setText(R.string.widget_submit);
        submitView.setTextSize(15);
        submitView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        submitView.setGravity(Gravity.CENTER);
        submitView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        submitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit();
                }
            }
        });
        // The submit label takes the bar's full height so that its whole side is tappable, and its
        // 16 dp side padding widens the target.
        addView(submitView, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (56 * density), Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setPublishListener(PublishListener listener) {
        this.listener = listener;
    }

    public interface PublishListener {
        void onBack();

        void onSubmit();
    }
}
