/*
 * A TextView that acts as a dropdown. attachDataSource wraps the items in a ListSpinnerAdapter
 * shown by a modal ListPopupWindow, and the selection is kept as an index into the full item list.
 * The adapter is told to skip the selected position, so the popup lists only the other entries and
 * a tapped row must be shifted back to an item index. Choices made in the popup are reported to
 * the OnItemSelectedListener; selections made from code are not.
 */
package com.gallavo.common.weidget.spinner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.gallavo.common.R;
import com.gallavo.common.bean.CarStatueTO;

import java.util.List;

/**
 * Dropdown on a TextView: it shows the selected entry, and a tap opens a list of the other
 * entries. Positions reported and taken are indexes into the attached list.
 */
public class NiceSpinner extends AppCompatTextView {

    private BaseSpinnerAdapter adapter;
    private ListPopupWindow popupWindow;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    /**
     * An index into the full item list, not a popup row; it is 0 until something is selected.
     */
    private int selectedIndex;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** The look of the filter header's dropdowns: one centred line with a down arrow. */
    public static void styleAsDropdown(TextView view) {
        // Static so that views which are not NiceSpinners can take the same look; the arrow sits
        // at the end, half the side padding away from the text.
        Context context = view.getContext();
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(14);
        view.setTextColor(ContextCompat.getColor(context, R.color.gray_color));
        view.setPadding(padding, 0, padding, 0);
        Drawable arrow = ContextCompat.getDrawable(context, android.R.drawable.arrow_down_float);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        view.setCompoundDrawablePadding(padding / 2);
    }

    private void init(Context context) {
        styleAsDropdown(this);

        popupWindow = new ListPopupWindow(context);
        // Modal, so a tap outside closes the popup instead of reaching the views beneath it.
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list leaves out the selected entry, so later rows sit one index further on.
                int index = position >= selectedIndex ? position + 1 : position;
                // For example, with entry 2 selected, popup row 1 maps to entry 1 and row 2 maps
                // to entry 3. The new index then becomes the skipped one.
                setSelectedIndex(index);
                popupWindow.dismiss();
                if (onItemSelectedListener != null) {
                    // The listener receives the item index, not the row, with the popup's list as
                    // parent.
                    onItemSelectedListener.onItemSelected(parent, view, index, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else if (adapter != null && adapter.getCount() > 0) {
                    popupWindow.setAnchorView(NiceSpinner.this);
                    popupWindow.show();
                }
            }
        });
    }

    /**
     * Shows items and selects the first one, without reporting it.
     */
    public <T> void attachDataSource(List<T> items) {
        // Each call builds a new adapter, so the popup's rows and the skip position start over
        // from the new list.
        adapter = new ListSpinnerAdapter<>(getContext(), items, R.layout.spinner_list_item,
                android.R.drawable.list_selector_background);
        popupWindow.setAdapter(adapter);
        setSelectedIndex(0);
    }

    public List<?> getItems() {
        // The cast holds because attachDataSource is the only place an adapter is set; this
        // returns null before the first attach.
        return adapter == null ? null : ((ListSpinnerAdapter<?>) adapter).getItems();
    }

    /**
     * Selects the entry at index of the attached list, without reporting it.
     */
    public void setSelectedIndex(int index) {
        if (adapter == null || index < 0 || index > adapter.getCount()) {
            return;
        }
        selectedIndex = index;
        // Skips the chosen entry in the popup and refreshes its rows, so the list is current the
        // next time it is shown.
        adapter.setSkipPosition(index);
        adapter.notifyDataSetChanged();
        Object item = adapter.getItemAt(index);
        // CarStatueTO items show their name; anything else shows String.valueOf, so a null item
        // shows "null".
        setText(item instanceof CarStatueTO ? ((CarStatueTO) item).getName() : String.valueOf(item));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
