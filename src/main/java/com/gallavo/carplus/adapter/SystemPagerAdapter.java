/*
 * Feeds a ViewPager two kinds of page: system comments at position 0 and the system page at every
 * other position. The number of tabs and their labels come only from the titles passed in.
 */
package com.gallavo.carplus.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gallavo.carplus.fragment.SystemCommentFragment;
import com.gallavo.carplus.fragment.SystemFragment;

public class SystemPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public SystemPagerAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        // The page order is fixed here, so the titles array must list the comment tab first.
        if (i == 0) {
            fragment = SystemCommentFragment.newInstance();
        } else {
            fragment = SystemFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
