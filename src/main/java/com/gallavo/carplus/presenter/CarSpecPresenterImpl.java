/*
 * Requests the specs of one car model and gives their list, with the caller's loadType, to the
 * view. loadCarSpecs is the only entry point. It runs the request through the shared scheduler
 * transformer, and start and stop do nothing.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.CarSpecContract;
import com.gallavo.common.bean.CarSpecListTO;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class CarSpecPresenterImpl implements CarSpecContract.Presenter {

    private CarSpecContract.View view;

    @Inject
    CarForumApi apiService;

    /**
     * 注解了 @Inject 的构造方法，会被自动执行，不需要手动去创建实例；
     */
    @Inject
    public CarSpecPresenterImpl(CarSpecContract.View view) {
        this.view = view;
        // The presenter is injected through the app component in the constructor. apiService has
        // to be set before loadCarSpecs runs, or the call throws a NullPointerException.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void stop() {
    }

    @Override
    public void start() {
    }

    @Override
    public void loadCarSpecs(final int modelId, final int loadType) {
        requestSpecs(modelId, loadType);
    }

    /**
     * loadType is not sent; it is handed back with the list to showCarSpecs. Null data on success
     * is ignored.
     */
    private void requestSpecs(int modelId, final int loadType) {

        apiService.getCarSpecs(modelId).compose(HttpSchedulers.<CarSpecListTO>transformer())
            .subscribe(new ApiObserver<CarSpecListTO>(null) {
                @Override
                protected void onSuccess(CarSpecListTO data) {
                    if (view != null && data != null) {
                        view.showCarSpecs(data.getList(), loadType);
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    // Unlike the success path, this logging does not depend on the view being set.
                    // The view is never told of the failure.
                    LogUtils.error(e.getCode() + e.getShowMessage());
                }
            });
    }

}
