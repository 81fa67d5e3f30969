/*
 * Draws 26 letters stacked in equal rows and maps vertical touches to them. onTouchEvent turns the
 * y of a down or move into a row index, stores it in currentIndex, and reports the letter only
 * when the index changes. onDraw reads currentIndex to enlarge and recolour that letter and to
 * shift it and up to two neighbours on each side to the left. Releasing or cancelling resets
 * currentIndex to -1, which restores the plain column without a callback.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gallavo.common.R;

/**
 * A–Z index bar. The letters share the height evenly; touching or sliding over one reports it
 * (once per change of letter) and draws it larger in the brand colour, its neighbours pushed out
 * a little like a wave.
 */
public class WaveSideBar extends View {

    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final int normalColor;
    private final int selectedColor;
    /**
     * -1 while no finger is on the bar.
     */
    private int currentIndex = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 sp converted to pixels once, at construction; the selected letter is drawn at 1.5
        // times this size.
        textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        normalColor = ContextCompat.getColor(context, R.color.btn_second_color);
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            // Without a touch the distance is effectively infinite, so no letter is shifted or
            // highlighted.
            int distance = currentIndex < 0 ? Integer.MAX_VALUE : Math.abs(i - currentIndex);
            float size = textSize;
            float x = centerX;
            // The shift is half of centerX at distance 0, a third at 1 and a sixth at 2: on a 60
            // px wide bar the touched letter is drawn at x 15 and its neighbours at 20 and 25.
            if (distance <= 2) {
                // the touched letter and two on each side lean out towards the list
                x -= centerX * (3 - distance) / 6f;
            }
            if (distance == 0) {
                size = textSize * 1.5f;
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            paint.setTextSize(size);
            // Subtracting half of ascent plus descent centres the glyph vertically in its row at
            // whatever size this letter is drawn.
            float baseline = getPaddingTop() + itemHeight * i + itemHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(INDEX_ITEMS[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With padding 0 and a 520 px tall bar, rows are 20 px, so y = 250 falls in row
                // 12, "M"; the cast truncates toward zero.
                int index = (int) ((event.getY() - getPaddingTop()) / getItemHeight());
                // Touches above or below the letters map to A or Z instead of falling outside the
                // list.
                index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
                // Sliding within one row sends no repeated callbacks.
                if (index != currentIndex) {
                    currentIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onSelectIndexItem(INDEX_ITEMS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float getItemHeight() {
        // The 1 px floor keeps the touch division finite while the view has no height yet.
        return Math.max(1f, (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length);
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
