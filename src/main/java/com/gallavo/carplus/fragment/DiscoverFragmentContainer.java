/*
 * Shows the discover screen: a toolbar with a search action and a ViewPager of three info pages
 * linked to a TabLayout. The search item asks the parent MainFragmentContainer to start
 * SearchFragment. While started, the fragment receives TypeSelectEvent on the main thread through
 * EventBus. A non-empty type switches to the middle page. If AllInfoFragment is not found right
 * away, the type goes to its applyTypeFilter after a 500 ms delay.
 */
package com.gallavo.carplus.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.BindView;

import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.InfoPagerAdapter;
import com.gallavo.carplus.event.TypeSelectEvent;
import com.gallavo.common.base.DoubleBackExitFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragmentContainer extends DoubleBackExitFragment {
    @BindView(R.id.discover_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * The arguments Bundle is empty.
     */
    public static DiscoverFragmentContainer newInstance() {
        Bundle args = new Bundle();
        DiscoverFragmentContainer fragment = new DiscoverFragmentContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The title is set again each time the fragment becomes visible.
        mToolbar.setTitle(getString(R.string.navigation_item_discover));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initData() {
        mToolbar.inflateMenu(R.menu.search_menu);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color));
        mToolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_white)));
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The cast throws ClassCastException if getParentFragment() returns anything other than a
                // MainFragmentContainer.
                MainFragmentContainer mainFragmentContainer = (MainFragmentContainer) getParentFragment();
                if (mainFragmentContainer != null) {
                    mainFragmentContainer.start(SearchFragment.newInstance());
                }
                // Returning false marks the click as not consumed.
                return false;
            }
        });

        // setupWithViewPager at the end rebuilds the tabs from the adapter's titles.
        mTabLayout.addTab(mTabLayout.newTab(), 0);
        mTabLayout.addTab(mTabLayout.newTab(), 1);
        mTabLayout.addTab(mTabLayout.newTab(), 2);

        // A limit of 2 keeps all three pages alive from any position, so AllInfoFragment stays
        // findable after switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // Page 1 is the all-info page, which is the index onMessageEvent selects.
        InfoPagerAdapter adapter = new InfoPagerAdapter(getChildFragmentManager(),
                getString(R.string.tab_topic_info),
                getString(R.string.tab_all_info),
                getString(R.string.tab_comment_info));
        mViewPager.setAdapter(adapter);

        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeSelectEvent event) {
        if (event != null) {
            // An empty type is ignored and does not switch pages.
            if (TextUtils.isEmpty(event.getType())) {
                return;
            }

            mViewPager.setCurrentItem(1);
            AllInfoFragment allInfoFragment;
            // The filter is dispatched only when this lookup returns null.
            allInfoFragment = findChildFragment(AllInfoFragment.class);
            if (allInfoFragment == null) {
                dispatchType(event.getType());
            }
        }
    }

    private void dispatchType(final String type) {
        if (mTabLayout != null && !TextUtils.isEmpty(type)) {
            // give the freshly shown page time to be created before looking it up
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AllInfoFragment allInfoFragment;
                    allInfoFragment = findChildFragment(AllInfoFragment.class);
                    // If the page is still absent after the delay, this type is not applied.
                    if (allInfoFragment != null) {
                        allInfoFragment.applyTypeFilter(type);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This EventBus call and the one in onStop() must stay paired around this fragment's @Subscribe
        // method.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
