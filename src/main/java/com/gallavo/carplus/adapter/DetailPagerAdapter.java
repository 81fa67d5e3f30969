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
    private int specId;
    private String modelId;

    public DetailPagerAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * specId and modelId are read when a fragment is made, so set both before this runs. Later
     * changes do not reach a fragment already made. Position 0 is car config and every other
     * position is related articles. modelId must parse as an integer, else null is returned.
     */
    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment = null;
        if (i == 0) {
            fragment = CarDetailConfigFragment.newInstance(specId);
        } else {
            try {
                fragment = RelateArticleFragment.newInstance(Integer.parseInt(modelId));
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

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
