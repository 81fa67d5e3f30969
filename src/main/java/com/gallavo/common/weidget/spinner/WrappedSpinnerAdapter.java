/*
 * Adapts any ListAdapter to the skip-one behaviour, reporting one fewer row and shifting positions
 * at or past skipPosition up by one source index.
 */
package com.gallavo.common.weidget.spinner;

import android.content.Context;
import android.widget.ListAdapter;

/**
 * @Description 应该适配所有自己没有使用ListSpinnerAdapter自己写的spinner adapter，比较丑陋
 */
public class WrappedSpinnerAdapter extends BaseSpinnerAdapter {

    private final ListAdapter adapter;

    public WrappedSpinnerAdapter(final Context context, final ListAdapter adapter, final int resourceId, final int backgroundResId) {
        super(context, resourceId, backgroundResId);
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount() - 1;
    }

    @Override
    public Object getItem(int position) {
        return position >= skipPosition ? adapter.getItem(position + 1) : adapter.getItem(position);
    }

    @Override
    public Object getItemAt(int position) {
        // Reads the wrapped adapter by its own index and ignores skipPosition.
        return adapter.getItem(position);
    }

}
