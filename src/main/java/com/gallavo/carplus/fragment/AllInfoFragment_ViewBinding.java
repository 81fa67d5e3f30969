/*
 * Butter Knife binding for AllInfoFragment: the constructor looks up the refresh layout, the list
 * and the filter header by id in the inflated view and writes them into the fragment's fields,
 * failing if one is missing or has another type. unbind() sets those fields back to null and drops
 * the target, so calling it a second time throws IllegalStateException.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.CarInfoHeader;
import com.gallavo.carplus.R;

public class AllInfoFragment_ViewBinding implements Unbinder {
    private AllInfoFragment target;

    @UiThread
    public AllInfoFragment_ViewBinding(AllInfoFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
        target.mCarInfoHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mCarInfoHeader'", CarInfoHeader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecy = null;
        target.mCarInfoHeader = null;
    }
}
