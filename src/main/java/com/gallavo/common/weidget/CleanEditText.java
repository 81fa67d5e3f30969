/*
 * Adds a clear button to an edit text as its end compound drawable. init, focus changes and text
 * changes all call updateClearButton, which shows the drawable only while the field is focused and
 * holds text. onTouchEvent treats a release inside the drawable's strip at the right edge as a tap
 * on the button. Whether the button is showing is read back from the compound drawables, not kept
 * in a field.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * An input with a clear ("×") button at its end. The button shows while the input has focus and
 * text; a tap on it empties the input.
 */
public class CleanEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public CleanEditText(Context context) {
        super(context);
        init(context);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // mutate keeps changes to this copy's state from reaching other users of the same system
        // icon.
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel).mutate();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // setCompoundDrawables draws the drawable at the bounds it already has, so it needs a size
        // set here; 20 dp is 60 px at density 3.
        clearDrawable.setBounds(0, 0, size, size);
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip is the drawable's width in from the right padding: a width of 600, right
        // padding of 24 and a 60 px icon accept x from 516 upward.
        if (event.getAction() == MotionEvent.ACTION_UP && isClearButtonShown()
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            // Returning true keeps super from also handling this release as an ordinary tap.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearButtonShown() {
        return clearDrawable != null && getCompoundDrawables()[2] == clearDrawable;
    }

    private void updateClearButton() {
        // onTextChanged already runs inside the super constructor, before clearDrawable exists.
        if (clearDrawable == null) {
            return;
        }
        boolean show = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The drawables are replaced only when the button's visibility actually changes, so typing
        // more characters doesn't set them again on each keystroke.
        if ((drawables[2] == clearDrawable) != show) {
            setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
        }
    }
}
