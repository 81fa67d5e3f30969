/*
 * Hosts a toolbar titled with the system-message string, above a TabLayout and a ViewPager with
 * two pages labelled comment and system. initData prepares the toolbar and two blank tabs. The
 * pager adapter is built only in onLazyInitView, and setupWithViewPager then rebuilds the tabs
 * from that adapter. SystemCommentFragment casts its parent fragment to this type to open article
 * pages.
 */
package com.gallavo.carplus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.SystemPagerAdapter;
import com.gallavo.common.base.BaseFragment;

public class SystemMessageContainer extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.discover_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    public static SystemMessageContainer newInstance() {
        Bundle args = new Bundle();
        SystemMessageContainer fragment = new SystemMessageContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected void initData() {
        initToolbar(mToolbar);
        mToolbar.setTitle(getString(R.string.system_message));
        mTabLayout.addTab(mTabLayout.newTab(), 0);
        mTabLayout.addTab(mTabLayout.newTab(), 1);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // getChildFragmentManager() is passed, so the pager's fragments are nested under this
        // container rather than the activity.
        SystemPagerAdapter adapter = new SystemPagerAdapter(getChildFragmentManager(),
                getString(R.string.comment),
                getString(R.string.system)
        );
        mViewPager.setAdapter(adapter);
        //绑定 TabLayout、ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
