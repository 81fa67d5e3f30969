/*
 * Shows a price range as the label of a dropdown cell and edits it in a popup RangeBar. The
 * committed range lives in the outer view's startIndex and endIndex. While a finger drags,
 * RangeBar works on and draws its own dragStart and dragEnd copies. Only on release does it pass
 * them to onRangeChosen, which commits them, relabels the cell and notifies the listener if either
 * end moved. The popup and its bar are created on the first tap and reused after that, which is
 * why reset must invalidate the bar to show the restored range.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gallavo.common.R;
import com.gallavo.common.weidget.spinner.NiceSpinner;

/**
 * Price range picker of the filter bar. The cell shows the chosen range; a tap drops down a bar
 * with two thumbs over fixed price steps (in 10,000 yuan). Letting go of a thumb that moved
 * reports the new range.
 */
public class SeekBarSpinner extends AppCompatTextView {

    /**
     * The price steps, in 10,000 yuan; start and end index into them.
     */
    private static final int[] PRICES = {0, 5, 10, 15, 20, 30, 50, 100};

    private int startIndex = 0;
    /**
     * Starts at the last index, 7, so the full 0 to 100 range is selected and labelled as all
     * prices.
     */
    private int endIndex = PRICES.length - 1;
    private OnChangeListener changeListener;
    private PopupWindow popupWindow;

    public SeekBarSpinner(Context context) {
        this(context, null);
    }

    public SeekBarSpinner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        NiceSpinner.styleAsDropdown(this);
        updateLabel();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRangeBar();
            }
        });
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Back to the whole range, without reporting it.
     */
    public void reset() {
        startIndex = 0;
        endIndex = PRICES.length - 1;
        updateLabel();
        if (popupWindow != null) {
            // Whenever no thumb is being dragged, the bar draws the committed indices, so a redraw
            // is enough to move both thumbs back.
            popupWindow.getContentView().invalidate();
        }
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    private void updateLabel() {
        // Indices 0 and 7 together mean no limit; any other pair, such as 2 and 5, fills the range
        // string with 10 and 30.
        if (startIndex == 0 && endIndex == PRICES.length - 1) {
            setText(R.string.widget_price_all);
        } else {
            setText(getContext().getString(R.string.widget_price_range, PRICES[startIndex], PRICES[endIndex]));
        }
    }

    private void showRangeBar() {
        if (popupWindow == null) {
            RangeBar rangeBar = new RangeBar(getContext());
            // The popup is 72 dp tall and as wide as its parent. The final true makes it
            // focusable, and with outside touch enabled and a background set, a touch outside it
            // dismisses it.
            popupWindow = new PopupWindow(rangeBar, ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (72 * getResources().getDisplayMetrics().density), true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        }
        // A second tap on the cell while the bar is showing closes it instead of opening it again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(this);
        }
    }

    /**
     * Called when a thumb is let go; reports only a range that changed.
     */
    private void onRangeChosen(int start, int end) {
        // A release that leaves both indices where they were, such as a plain tap on a thumb,
        // reports nothing.
        if (start == startIndex && end == endIndex) {
            return;
        }
        startIndex = start;
        endIndex = end;
        updateLabel();
        if (changeListener != null) {
            // The listener gets prices, not indices: indices 1 and 4 report 5 and 20.
            changeListener.onPriceChanged(PRICES[startIndex], PRICES[endIndex]);
        }
    }

    public interface OnChangeListener {
        void onPriceChanged(int min, int max);
    }

    /**
     * The track with a step label under each stop and the two thumbs; the part between the
     * thumbs is drawn in the brand colour. A thumb snaps to the nearest step and stays at least one
     * step short of the other one.
     */
    private class RangeBar extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density = getResources().getDisplayMetrics().density;
        private final int activeColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        private final int trackColor = ContextCompat.getColor(getContext(), R.color.widget_track);
        private final int textColor = ContextCompat.getColor(getContext(), R.color.btn_second_color);
        /**
         * Working copies of the range during a touch, seeded from the committed indices on each
         * down.
         */
        private int dragStart;
        private int dragEnd;
        /**
         * 0 none, 1 the start thumb, 2 the end thumb.
         */
        private int draggedThumb;

        RangeBar(Context context) {
            super(context);
        }

        private float trackLeft() {
            return 24 * density;
        }

        private float stepWidth() {
            // The width between the two insets is split into seven steps: a 1080 px bar at density
            // 3 gives (1080 - 144) / 7, about 133.7 px per step.
            return (getWidth() - 2 * trackLeft()) / (PRICES.length - 1);
        }

        private float xOf(int index) {
            return trackLeft() + index * stepWidth();
        }

        private int nearestIndex(float x) {
            // Rounding snaps to the closest stop, and clamping sends touches inside the insets to
            // the end stops; at x = 300 the ratio is about 1.7, which gives index 2.
            int index = Math.round((x - trackLeft()) / stepWidth());
            return Math.max(0, Math.min(PRICES.length - 1, index));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Outside a drag the committed range is drawn, so changes made by reset and
            // onRangeChosen show after a plain invalidate.
            int start = draggedThumb == 0 ? startIndex : dragStart;
            int end = draggedThumb == 0 ? endIndex : dragEnd;
            float trackY = getHeight() * 0.4f;
            paint.setStrokeWidth(4 * density);
            paint.setColor(trackColor);
            canvas.drawLine(xOf(0), trackY, xOf(PRICES.length - 1), trackY, paint);
            paint.setColor(activeColor);
            canvas.drawLine(xOf(start), trackY, xOf(end), trackY, paint);
            canvas.drawCircle(xOf(start), trackY, 10 * density, paint);
            canvas.drawCircle(xOf(end), trackY, 10 * density, paint);
            paint.setColor(textColor);
            paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < PRICES.length; i++) {
                canvas.drawText(String.valueOf(PRICES[i]), xOf(i), trackY + 28 * density, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int index = nearestIndex(event.getX());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragStart = startIndex;
                    dragEnd = endIndex;
                    // the thumb nearer to the finger moves
                    float toStart = Math.abs(event.getX() - xOf(startIndex));
                    float toEnd = Math.abs(event.getX() - xOf(endIndex));
                    // A finger exactly midway between the two thumbs moves the start thumb.
                    draggedThumb = toStart <= toEnd ? 1 : 2;
                    // The down event already moves the chosen thumb, so a tap on the track makes
                    // that thumb jump to the tapped stop.
                    moveThumb(index);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    moveThumb(index);
                    return true;
                case MotionEvent.ACTION_UP:
                    moveThumb(index);
                    // Cleared before the commit, so the next redraw shows the committed range and
                    // not the drag copies.
                    draggedThumb = 0;
                    onRangeChosen(dragStart, dragEnd);
                    invalidate();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture drops the drag copies without committing anything.
                    draggedThumb = 0;
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        private void moveThumb(int index) {
            if (draggedThumb == 1) {
                // Keeps start below end: with the end thumb at 3, pulling the start thumb to stop
                // 5 leaves it at 2, so the range never shrinks to a single stop.
                dragStart = Math.min(index, dragEnd - 1);
            } else if (draggedThumb == 2) {
                dragEnd = Math.max(index, dragStart + 1);
            }
            invalidate();
        }
    }
}
