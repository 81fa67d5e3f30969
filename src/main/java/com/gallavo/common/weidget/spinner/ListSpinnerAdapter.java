/*
 * Backs the spinner with a List and shows one fewer row than the list holds, stepping over the
 * index at skipPosition.
 */
package com.gallavo.common.weidget.spinner;

import android.content.Context;

import java.util.List;

public class ListSpinnerAdapter<T> extends BaseSpinnerAdapter {
    private final List<T> items;

    public ListSpinnerAdapter(final Context context, final List<T> items, final int resourceId, final int backgroundResId) {
        super(context, resourceId, backgroundResId);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size() - 1;
    }

    @Override
    public T getItem(int position) {
        // With items [A, B, C] and skipPosition 1, position 0 gives A and position 1 gives C, so B
        // is never shown.
        return position >= skipPosition ? items.get(position + 1) : items.get(position);
    }

    @Override
    public T getItemAt(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }
}
