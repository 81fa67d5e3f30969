/*
 * Builds a search row in code: a rounded input takes the space left of a cancel label. The
 * keyboard's search key, or Enter on a hardware key-down, reports the trimmed text to the
 * SearchListener, and the cancel label reports onCancel. setSearchWord fills the input from code
 * without firing a search, because only the editor-action handler calls onSearch.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.common.R;

/**
 * Search bar: a one-line input whose keyboard search action submits the typed word, and a cancel
 * button.
 */
public class XSearchView extends LinearLayout {

    /**
     * Kept so setSearchWord can reach the input after initView has built it; it is non-null once a
     * constructor returns.
     */
    private EditText inputView;
    private SearchListener listener;

    public XSearchView(Context context) {
        this(context, null);
    }

    public XSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (56 * density));
        // End padding is zero because the cancel label carries its own side padding up to the
        // edge.
        setPadding((int) (12 * density), (int) (8 * density), 0, (int) (8 * density));

        inputView = new EditText(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.widget_input_bg));
        background.setCornerRadius(18 * density);
        inputView.setBackground(background);
        inputView.setPadding((int) (14 * density), 0, (int) (14 * density), 0);
        inputView.setHint(R.string.widget_search_hint);
        inputView.setTextSize(14);
        inputView.setTextColor(ContextCompat.getColor(context, R.color.gray_color));
        inputView.setHintTextColor(ContextCompat.getColor(context, R.color.btn_second_color));
        inputView.setSingleLine(true);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Asks the soft keyboard to show a search key, whose press arrives below as
        // IME_ACTION_SEARCH.
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is matched on ACTION_DOWN only, so one key press fires one search rather
                // than two (down and up). The event is null for soft-keyboard actions, hence the
                // check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (listener != null) {
                        // The text is trimmed, so "  red car " is reported as "red car". An empty
                        // or all-space entry is still reported, as an empty string.
                        listener.onSearch(inputView.getText().toString().trim());
                    }
                    // Returning true consumes the action, so the keyboard does not also run its
                    // default handling; true is returned even when no listener is set.
                    return true;
                }
                return false;
            }
        });
        // Width 0 with weight 1 gives the input all the width that the cancel label does not take.
        addView(inputView, new LayoutParams(0, (int) (36 * density), 1));

        TextView cancelView = new TextView(context);
        cancelView.setText(R.string.widget_cancel);
        cancelView.setTextSize(15);
        cancelView.setTextColor(ContextCompat.getColor(context, R.color.gray_color));
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding((int) (14 * density), 0, (int) (14 * density), 0);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // MATCH_PARENT height makes the whole row height tappable for cancel.
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the input with word (cursor at its end) without searching.
     */
    public void setSearchWord(String word) {
        inputView.setText(word);
        inputView.setSelection(inputView.length());
    }

    public interface SearchListener {
        void onSearch(String keyword);

        void onCancel();
    }
}
