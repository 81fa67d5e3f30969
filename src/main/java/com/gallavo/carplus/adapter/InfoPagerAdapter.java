/*
 * Supplies three tab pages to a ViewPager: topic info at position 0, all info at position 1, and
 * comments at every higher position. The number of tabs and their labels come only from the titles
 * array given to the constructor.
 */
package com.gallavo.carplus.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gallavo.carplus.fragment.AllInfoFragment;
import com.gallavo.carplus.fragment.CommentInfoFragment;
import com.gallavo.carplus.fragment.TopicInfoFragment;

public class InfoPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public InfoPagerAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        // Index 2 and every index after it fall to the comment page, so passing more than three
        // titles repeats that page.
        if (i == 0) {
            fragment = TopicInfoFragment.newInstance();
        } else if (i == 1) {
            fragment = AllInfoFragment.newDefaultInstance();
        } else {
            fragment = CommentInfoFragment.newInstance();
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
