/*
 * Requests go through getModelsByBrandId with HttpSchedulers.applySchedulers, and the result
 * reaches the view only through showCarModels. start and stop are empty, so models load only when
 * a caller invokes loadCarModels.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.CarModelContract;
import com.gallavo.common.bean.CarModelListTO;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

/**
 * Fetches the models of one brand and passes them to the view together with the caller's load type.
 */
public class CarModelPresenter implements CarModelContract.Presenter {
    @Inject
    CarForumApi apiService;
    private CarModelContract.View view;

    @Inject
    public CarModelPresenter(CarModelContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void loadCarModels(int brandId, final int loadType) {
        requestCarModels(brandId, loadType);
    }

    private void requestCarModels(final int brandId, final int loadType) {
        apiService.getModelsByBrandId(brandId)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<CarModelListTO>(null) {
                    @Override
                    protected void onSuccess(CarModelListTO data) {
                        // A null response is dropped without any callback. A non-null response
                        // passes on whatever getList returns, including null.
                        if (view != null && data != null) {
                            view.showCarModels(data.getList(), loadType);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        // Failures are only logged, and not at all once view is null; the view
                        // gets no callback in either case.
                        if (view != null) {
                            LogUtils.error(e.getCode() + e.getShowMessage());
                        }
                    }
                });

    }


}
