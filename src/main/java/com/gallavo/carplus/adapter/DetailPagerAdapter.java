package com.gallavo.carplus.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gallavo.carplus.fragment.CarDetailConfigFragment;
import com.gallavo.carplus.fragment.RelateArticleFragment;
import com.gallavo.common.base.BaseFragment;

/**
 * Serves two kinds of page, car configuration and related articles. The page count equals the
 * number of titles.
 */
public class DetailPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private int carId;
    private String articleId;

    public DetailPagerAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * carId and articleId are read when a fragment is made, so set both before this runs. Later
     * changes do not reach a fragment already made. Position 0 is car config and every other
     * position is related articles. articleId must parse as an integer, else null is returned.
     */
    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment = null;
        if (i == 0) {
            fragment = CarDetailConfigFragment.newInstance(carId);
        } else {
            try {
                fragment = RelateArticleFragment.newInstance(Integer.parseInt(articleId));
            } catch (Exception e) {
                e.printStackTrace();
            }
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

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
