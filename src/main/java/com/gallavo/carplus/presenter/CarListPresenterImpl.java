/*
 * Drives car search. start() fires two independent requests for the filter options, car levels and
 * post categories, and hands each list to the view. filterCars fetches pages of 10 posts matching
 * a CarInfoFilter and passes the list with the caller's type. The option requests pass null to
 * ApiObserver, while filter requests pass the view. A filter failure calls showCarList with a null
 * list; option failures are only logged.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.CarInfoFilter;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.CarSearchContract;
import com.gallavo.common.bean.AllInfoTO;
import com.gallavo.common.bean.CarLevelTO;
import com.gallavo.common.bean.CarStatueTO;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;

import java.util.List;

import javax.inject.Inject;

public class CarListPresenterImpl implements CarSearchContract.Presenter{

    private CarSearchContract.View view;
    /**
     * Filled by injection; all three requests need it, so start and filterCars must not run before
     * it is set.
     */
    @Inject
    CarForumApi api;


    @Inject
    public CarListPresenterImpl(CarSearchContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {
        // The two loads are subscribed back to back without waiting, and nothing here orders their
        // results.
        loadCarLevels();
        loadCarStatus();
    }

    @Override
    public void stop() {

    }

    private void loadCarLevels() {
        api.getCarTypes().compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<List<CarLevelTO>>(null) {
                    @Override
                    protected void onSuccess(List<CarLevelTO> carLevelTOS) {
                        if (view != null) {
                            view.showCarLevels(carLevelTOS);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException apiException) {
                        // No view callback on failure, so the level options simply stay as the
                        // view last had them.
                        LogUtils.error(apiException.getCode() + apiException.getShowMessage());
                    }
                });
    }

    private void loadCarStatus() {
        api.getPostCategories().compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<List<CarStatueTO>>(null) {
                    @Override
                    protected void onSuccess(List<CarStatueTO> carStatueTOS) {
                        if (view != null) {
                            view.showCarStatus(carStatueTOS);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException apiException) {
                        LogUtils.error(apiException.getCode() + apiException.getShowMessage());
                    }
                });
    }

    @Override
    public void filterCars(int page, final int type, CarInfoFilter filter) {
        // isSubscribe is always true from here, so every filter request hands the view to the
        // observer.
        requestAllInfo(true, page, type, filter);
    }

    private void requestAllInfo(boolean isSubscribe, int page, final int type, CarInfoFilter filter) {
        // filter must be non-null. Zero in its type or level means no constraint and is sent as
        // null: type 0 with level 3 sends null and 3. searchTime is sent as it is.
        api.getFilteredPosts(page, 10, filter.getSearchTime(),
                filter.getSearchType() == 0? null : filter.getSearchType(),
                filter.getSearchLevel() == 0? null : filter.getSearchLevel())
                .compose(HttpSchedulers.applySchedulers()).subscribe(new ApiObserver<AllInfoTO>(isSubscribe ? view : null) {
            @Override
            protected void onSuccess(AllInfoTO allInfoTO) {
                if (view != null && allInfoTO != null) {
                    // Only the list is forwarded; a null body on success leaves the view
                    // untouched.
                    view.showCarList(allInfoTO.getList(), type);
                }
            }

            @Override
            protected void onFailure(ApiException apiException) {
                LogUtils.error(apiException.getCode() + apiException.getShowMessage());
                if (view != null) {
                    // A null list is the failure signal for the given type.
                    view.showCarList(null, type);
                }
            }
        });
    }
}
