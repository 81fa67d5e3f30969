/*
 * Shows a letter-indexed list of car brands, with a search header of hot-brand tags and a wave
 * side bar for jumping to a letter; tapping a brand row's child view or a tag opens
 * CarModelFragment on the parent MainFragmentContainer. initData creates a CarBrandPresenter and
 * wires the toolbar, adapter, search header and side bar, and onLazyInitView starts the presenter.
 * The presenter calls back showContacts or showFilteredContacts with brand rows, which are copied
 * into contacts for scrollToIndex to search. It also calls showHotBrands with tag data, which is
 * copied into brands for the tag click handler to match by name.
 */
package com.gallavo.carplus.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.CarInfoAdapter;
import com.gallavo.carplus.contract.ContactsContract;
import com.gallavo.carplus.presenter.CarBrandPresenter;
import com.gallavo.common.base.DoubleBackExitFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.ContactsTO;
import com.gallavo.common.bean.ContactsVO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.weidget.SearchHeadView;
import com.gallavo.common.weidget.WaveSideBar;
import com.gallavo.common.weidget.tag.TagItemView;
import com.gallavo.common.weidget.tag.TagUtils;

import java.util.ArrayList;
import java.util.List;

public class CarFragmentContainer extends DoubleBackExitFragment implements ContactsContract.View {

    private static final String[] INDEX_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#"};

    @BindView(R.id.recy)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.sidebar)
    WaveSideBar mWaveSideBar;

    private ContactsContract.Presenter presenter;
    private CarInfoAdapter adapter;
    private SearchHeadView searchHeadView;

    //品牌列表
    private ArrayList<ContactsVO> contacts = new ArrayList<>();
    //搜索头部的品牌标签
    private List<ContactsTO> brands = new ArrayList<>();

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        bindPresenter((ContactsContract.Presenter) presenter);
    }

    public static CarFragmentContainer newInstance() {
        Bundle args = new Bundle();
        CarFragmentContainer fragment = new CarFragmentContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car;
    }

    @Override
    protected void initData() {
        presenter = new CarBrandPresenter(this);

        setupToolbar();
        setupAdapter();
        setupSearchHead();

        mWaveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                scrollToIndex(index);
            }
        });
    }

    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Starts with no data; rows arrive through showContacts or showFilteredContacts.
        adapter = new CarInfoAdapter(null);
        adapter.openLoadAnimation();
        // Only clicks on a row's child views reach this listener, not clicks on the row as a
        // whole.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsVO contact = (ContactsVO) adapter.getItem(position);
                if (contact != null) {
                    openCarModel(contact.getId(), contact.getName());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setEmptyView(R.layout.empty_view);
    }

    private void setupSearchHead() {
        // Inflated against the RecyclerView's parent for layout params but not attached there; it
        // enters the list only as a header in showHotBrands.
        searchHeadView = (SearchHeadView) getLayoutInflater().inflate(
                R.layout.layout_search_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        searchHeadView.setListener(new SearchHeadView.HeadListener() {
            @Override
            public void onSearchClick() {

            }

            @Override
            public void onTagClick(String item) {
                // Tags are matched to brands by name, and only the first match opens; an empty
                // brand list or an empty tag label does nothing.
                if (!CollectionUtils.isAnyEmpty(brands) && !TextUtils.isEmpty(item)) {
                    for (ContactsTO contact : brands) {
                        if (contact.getBrandName().equals(item)) {
                            //跳转到车型列表
                            openCarModel(contact.getId(), contact.getBrandName());
                            break;
                        }
                    }
                }
            }
        });
        searchHeadView.setShowTags(true);
    }

    private void openCarModel(int brandId, String name) {
        // getParentFragment is cast to MainFragmentContainer, so another parent type throws
        // ClassCastException; with no parent, nothing opens.
        MainFragmentContainer parentContainer = (MainFragmentContainer) getParentFragment();
        if (parentContainer != null) {
            parentContainer.start(CarModelFragment.newInstance(brandId, name));
        }
    }

    private void setupToolbar() {
        mToolbar.setTitle(getString(R.string.navigation_item_car));
        mToolbar.inflateMenu(R.menu.search_menu);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color));
        mToolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_white)));

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item, including the ones inflated from search_menu, opens
                // SearchFragment; false leaves the click unconsumed.
                MainFragmentContainer parentContainer = (MainFragmentContainer) getParentFragment();
                if (parentContainer != null) {
                    parentContainer.start(SearchFragment.newInstance());
                }
                return false;
            }
        });
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The brand request is made at lazy-init time, and only while a presenter exists and the
        // fragment is attached.
        if (presenter != null && isAdded()) {
            presenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void bindPresenter(@NonNull ContactsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showContacts(List<ContactsVO> contacts) {
        // A null or empty reply keeps the rows already shown.
        if (!CollectionUtils.isAnyEmpty(contacts)) {
            this.contacts.clear();
            this.contacts.addAll(contacts);
            adapter.setNewData(this.contacts);
        }
    }

    @Override
    public void showFilteredContacts(List<ContactsVO> contacts, String indexStr) {
        // Behaves like showContacts, then jumps to indexStr when one is given; contacts is
        // refilled first, so the jump searches the new rows.
        if (!CollectionUtils.isAnyEmpty(contacts)) {
            this.contacts.clear();
            this.contacts.addAll(contacts);
            adapter.setNewData(this.contacts);

            if (!TextUtils.isEmpty(indexStr)) {
                scrollToIndex(indexStr);
            }
        }
    }

    private void scrollToIndex(String indexStr) {
        if (!CollectionUtils.isAnyEmpty(contacts)) {
            // Letter "A" scrolls straight to position 0, which also brings the search header into
            // view; any other letter scrolls to its first matching row.
            if (!"A".equals(indexStr)) {
                for (int i = 0; i < contacts.size(); i++) {
                    ContactsVO contact = contacts.get(i);
                    if (contact != null && !TextUtils.isEmpty(contact.getIndex())
                            && contact.getIndex().equals(indexStr)) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView
                                .getLayoutManager();
                        // Header views come before the rows, so the position adds
                        // getHeaderLayoutCount: with the search header present, list index 5 is
                        // adapter position 6. Offset 0 puts that row at the top, and if no row has
                        // the index, nothing scrolls.
                        mLayoutManager.scrollToPositionWithOffset(i + adapter.getHeaderLayoutCount(), 0);
                        return;
                    }
                }
            } else {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView
                        .getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public void showHotBrands(List<ContactsTO> hotBrands) {
        // An empty list keeps the current tags and header.
        if (!CollectionUtils.isAnyEmpty(hotBrands)) {
            this.brands.clear();
            this.brands.addAll(hotBrands);
            List<String> brandNames = new ArrayList<>();
            for (ContactsTO contact : hotBrands) {
                brandNames.add(contact.getBrandName());
            }

            // The brand names are passed as both arguments to buildTags; onTagClick matches the
            // string it receives against brand names.
            List<TagItemView.TagInfo> brandTags = TagUtils.buildTags(
                    brandNames, brandNames);

            if (searchHeadView != null) {
                searchHeadView.setData(brandTags);
            }

            // Removing all headers first keeps the search header from being added twice when hot
            // brands arrive again.
            adapter.removeAllHeaderView();
            adapter.addHeaderView(searchHeadView);
        }
    }
}
