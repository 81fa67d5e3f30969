/*
 * Base for list adapters whose rows can be deleted; it passes the layout and the data list
 * straight to BaseQuickAdapter.
 */
package com.gallavo.common.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A list whose rows carry a delete menu; the subclass reports a row's delete and body taps to a
 * {@link SlideMenuListener}.
 */
public abstract class RemoveItemAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public RemoveItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public interface SlideMenuListener {
        void onDeleteClick(int position);

        void onItemClick(int position);
    }
}
