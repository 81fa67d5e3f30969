/*
 * Loads brand data from CarForumApi for a contacts-style view. start requests the hot brands and
 * the brand groups keyed by capital, and searchBrands fetches the brands of one capital on demand.
 * Each per-capital response is turned into ContactsVO items and added to the accumulated brands
 * list. That list is sorted with ContactsComparator and handed to the view together with that
 * capital. loadedIndexes records merged capitals, so searchBrands skips them and cacheBrandResults
 * merges each capital at most once until clearContacts empties all three collections. Every
 * success callback checks that view is non-null before touching it.
 */
package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.ContactsContract;
import com.gallavo.common.bean.CarBrandListTO;
import com.gallavo.common.bean.ContactsTO;
import com.gallavo.common.bean.ContactsVO;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ContactsComparator;
import com.gallavo.common.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class CarBrandPresenter implements ContactsContract.Presenter {
    @Inject
    CarForumApi apiService;
    /**
     * Every brand merged from per-capital searches. It is sorted after each merge, and it is the
     * list given to showFilteredContacts.
     */
    private List<ContactsVO> brands = new ArrayList<>();
    /**
     * Holds only the items of the latest non-empty per-capital response. It is cleared before each
     * refill and then appended to brands.
     */
    private List<ContactsVO> brandResults = new ArrayList<>();
    private ContactsContract.View view;
    /**
     * Capitals whose items are already in brands. A capital is added only after a non-empty
     * response, so an empty or failed response leaves it open for another request.
     */
    private Set<String> loadedIndexes = new HashSet<>();

    @Inject
    public CarBrandPresenter(ContactsContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }


    @Override
    public void stop() {

    }

    @Override
    public void start() {
        // The two requests are independent and may finish in either order. Hot brands go to
        // showHotBrands and the grouped list goes to showContacts.
        loadCarBrands();
        syncContacts();
    }


    // Requests brands only for a new, non-empty capital; true means nothing was requested
    public boolean searchBrands(String capital) {
        boolean exists;
        // Example: the first searchBrands("B") requests and returns false. Once a non-empty
        // response for "B" is merged, a second call returns true without a request. A second call
        // made before that response arrives requests again.
        if (!TextUtils.isEmpty(capital) && !loadedIndexes.contains(capital)) {
            requestBrands(capital);
            exists = false;
        } else {
            exists = true;
        }

        return exists;
    }

    private void requestBrands(final String capital) {
        // capital is final so the anonymous observer can pass it to addBrandResults as the index
        // for every item.
        apiService.getCarBrandsByCapital(capital)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<CarBrandListTO[]>(view) {
                    @Override
                    protected void onSuccess(CarBrandListTO[] data) {
                        if (view != null) {
                            addBrandResults(data, capital);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        // A failure only logs, and the capital stays out of loadedIndexes.
                        LogUtils.error(e.getCode() + e.getShowMessage());
                    }
                });
    }


    @Override
    public void syncContacts() {
        apiService.getBrandGroupByCapital()
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<Map<String, List<ContactsTO>>>(view) {
                    @Override
                    protected void onSuccess(Map<String, List<ContactsTO>> data) {
                        if (view != null) {
                            showContacts(data);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        LogUtils.error(e.getCode() + e.getShowMessage());
                    }
                });
    }

    private void loadCarBrands() {
        apiService.getHotVehicleBrands()
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<List<ContactsTO>>(view) {
                    @Override
                    protected void onSuccess(List<ContactsTO> data) {
                        if (view != null) {
                            showCarBrands(data);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        // Unlike the other two requests, the failure is not even logged once view
                        // is null.
                        if (view != null) {
                            LogUtils.error(e.getCode() + e.getShowMessage());
                        }
                    }

                });
    }

    @Override
    public void clearContacts() {
        // Clearing loadedIndexes together with the lists lets searchBrands request every capital
        // again.
        this.brands.clear();
        brandResults.clear();
        loadedIndexes.clear();
    }

    private void showContacts(Map<String, List<ContactsTO>> map) {

        // A null map shows nothing. A map whose groups are all empty still calls showContacts,
        // with an empty list.
        if (map != null) {
            List<ContactsVO> brandList = new ArrayList<>();

            // Groups are emitted in the map's own iteration order; nothing here sorts them.
            for (Map.Entry<String, List<ContactsTO>> entry : map.entrySet()) {
                if (!CollectionUtils.isAnyEmpty(entry.getValue())) {
                    for (int i = 0; i < entry.getValue().size(); i++) {

                        ContactsVO brandVO = new ContactsVO();
                        // Only the first item of each group gets the tip flag; a group of three
                        // brands yields true, false, false. The index comes from each item's
                        // getCapital, not from the map key.
                        if (i == 0) {
                            brandVO.setShowTip(true);
                        }
                        brandVO.setName(entry.getValue().get(i).getBrandName());
                        brandVO.setIndex(entry.getValue().get(i).getCapital());
                        brandVO.setImgUrl(entry.getValue().get(i).getBrandLogoUrl());
                        brandVO.setId(entry.getValue().get(i).getId());

                        brandList.add(brandVO);
                    }

                }
            }
            view.showContacts(brandList);
        }
    }

    private void addBrandResults(CarBrandListTO[] data, String capital) {
        // A null or empty array returns here and leaves brandResults, brands and loadedIndexes
        // unchanged.
        if (data != null && data.length >= 1) {
            // Clearing first keeps only this response in brandResults, so cacheBrandResults
            // appends just the new items.
            brandResults.clear();
            for (int i = 0; i < data.length; i++) {
                ContactsVO brandVO = new ContactsVO(data[i].getName());

                if (i == 0) {
                    brandVO.setShowTip(true);
                }
                // Every item takes the requested capital as its index rather than a value from the
                // response.
                brandVO.setIndex(capital);
                brandVO.setImgUrl(data[i].getUrl());
                brandVO.setId(data[i].getId());

                brandResults.add(brandVO);
            }

            cacheBrandResults(capital);
        }
    }

    private void cacheBrandResults(String capital) {
        if (!TextUtils.isEmpty(capital)) {
            // This repeat check covers two overlapping requests for the same capital. The later
            // response refills brandResults but is not appended, so brands gets no duplicates from
            // it.
            if (!loadedIndexes.contains(capital)) {
                loadedIndexes.add(capital);
                this.brands.addAll(brandResults);
                // The argument is this.brands itself, so the sort below reorders the shared list
                // in place.
                sortAndShow(this.brands, capital);
            }

        }
    }

    private void sortAndShow(List<ContactsVO> brands, String index) {
        if (!CollectionUtils.isAnyEmpty(brands)) {
            Collections.sort(brands, new ContactsComparator());
            // The whole accumulated list is shown, not just the new capital's items, with the
            // capital passed along as the index.
            view.showFilteredContacts(this.brands, index);
        }
    }

    private void showCarBrands(List<ContactsTO> list) {
        // An empty hot-brand list leaves the view unchanged.
        if (!CollectionUtils.isAnyEmpty(list)) {
            view.showHotBrands(list);
        }
    }
}
