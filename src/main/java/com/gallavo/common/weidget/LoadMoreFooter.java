/*
 * Supplies the load-more footer layout and the ids of its three state views (loading, load failed,
 * load ended), which the adapter base class toggles by load status.
 */
package com.gallavo.common.weidget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.gallavo.common.R;

public final class LoadMoreFooter extends LoadMoreView {
    /**
     * bind layout resource for this loadmorew
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
