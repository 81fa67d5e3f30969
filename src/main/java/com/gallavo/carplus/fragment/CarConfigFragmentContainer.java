/*
 * Shows one car spec as a header, with an image loaded by Glide from the display URL and the name
 * in a text view and the toolbar title, above a two-page ViewPager whose tabs follow a
 * DetailPagerAdapter. newInstance packs the spec id, model id, display URL and name into the
 * arguments. onCreateView copies them into fields before calling the base onCreateView, so later
 * setup code can read them. initData fills the header and toolbar, and onLazyInitView builds the
 * adapter with the two tab titles and gives it the model and spec ids.
 */
package com.gallavo.carplus.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.DetailPagerAdapter;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.base.BaseFragment;

public class CarConfigFragmentContainer extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.discover_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.iv_display)
    ImageView mImageView;

    @BindView(R.id.tv_name)
    TextView mName;

    /**
     * Copies of the newInstance arguments; initData reads them for the header and toolbar, and
     * onLazyInitView reads them for the pager adapter.
     */
    private int specId;
    private String modelId;
    private String display;
    private String name;


    public static CarConfigFragmentContainer newInstance(int specId, String modelId, String display,
                                                         String name) {
        Bundle args = new Bundle();
        // The spec id is stored under the key "articleId" and read back in onCreateView under the
        // same key, so both places must change together.
        args.putInt("articleId", specId);
        args.putString("modelId", modelId);
        args.putString("display", display);
        args.putString("name", name);
        CarConfigFragmentContainer fragment = new CarConfigFragmentContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no arguments bundle, specId stays 0 and modelId, display and name stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            specId = bundle.getInt("articleId", 0);
            modelId = bundle.getString("modelId", null);
            display = bundle.getString("display", null);
            name = bundle.getString("name", null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_config;
    }

    @Override
    protected void initData() {
        // Two blank tabs are added at positions 0 and 1; setupWithViewPager in onLazyInitView() rebuilds the
        // tabs from the adapter.
        mTabLayout.addTab(mTabLayout.newTab(), 0);
        mTabLayout.addTab(mTabLayout.newTab(), 1);

        // The image and the name are applied only when non-empty, so a missing display URL or name
        // leaves the layout's own content in place.
        loadDisplayImage();
        if (!TextUtils.isEmpty(name)) {
            mName.setText(name);
        }

        setupToolbar();
    }

    private void setupToolbar() {
        if (!TextUtils.isEmpty(name)) {
            mToolbar.setTitle(name);
        }
        // The back arrow hands off to the host activity's onBackPressed; the null check covers a
        // click that arrives after the fragment is detached.
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color));
        mToolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_white)));
        // Any toolbar menu item opens SearchFragment on the parent container; returning false
        // reports the click as not consumed.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The result of getParentFragment() is cast to MainFragmentContainer, so any other non-null type
                // throws ClassCastException here.
                MainFragmentContainer parentContainer = (MainFragmentContainer) getParentFragment();
                if (parentContainer != null) {
                    parentContainer.start(SearchFragment.newInstance());
                }
                return false;
            }
        });
    }

    private void loadDisplayImage() {
        // TextUtils.isEmpty covers both null and "", so neither starts a Glide request.
        if (!TextUtils.isEmpty(display)) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // Glide is given the application instance rather than this fragment, so the request is
            // not tied to the fragment's lifecycle.
            Glide.with(BaseApplication.getInstance()).load(display)
                    .apply(options)
                    .into(mImageView);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The two strings become tab labels once setupWithViewPager reads them from the adapter;
        // the ids are handed over before the adapter is attached to the pager.
        DetailPagerAdapter adapter = new DetailPagerAdapter(getChildFragmentManager(), getString(
                R.string.car_config_config), getString(R.string.car_config_article));
        adapter.setModelId(modelId);
        adapter.setSpecId(specId);
        mViewPager.setAdapter(adapter);
        // Besides replacing the tabs, this links tab selection and page swipes in both directions.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
