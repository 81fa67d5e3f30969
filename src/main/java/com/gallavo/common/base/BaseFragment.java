/*
 * Gives every screen one view setup path. onCreateView inflates the subclass layout, binds its
 * views with ButterKnife and then runs initData, so initData can already use the bound views;
 * onDestroyView releases the binding. Visibility changes from the fragment library are forwarded
 * to the onShow and onInvisible hooks, and a request may call onStopLoading when it ends.
 */
package com.gallavo.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallavo.common.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of every screen: inflates {@link #getLayoutId()}, binds the views, then calls {@link #initData()}.
 */
public abstract class BaseFragment extends SupportFragment {

    protected Activity activity;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs each time the view is created again, not once per fragment instance.
        initData();
        return view;
    }

    protected void initData() {
    }

    /** Shows the back icon; a tap on it goes back. */
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may already be detached when the tap is handled; then getActivity
                // is null and nothing happens.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    public void startFragment(ISupportFragment fragment) {
        // Pushes the fragment onto this fragment's stack through the library's start.
        start(fragment);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        onShow();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        onInvisible();
    }

    /** Called each time the screen becomes visible. */
    public void onShow() {
    }

    /** Called each time the screen stops being visible. */
    protected void onInvisible() {
    }

    /** Called when a request that was handed this view has finished. */
    public void onStopLoading() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the bound view fields so they stop holding the destroyed views;
            // nulling the binder keeps a second call from unbinding twice.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
