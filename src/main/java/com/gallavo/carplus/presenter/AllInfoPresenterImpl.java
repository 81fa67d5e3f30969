/*
 * Loads pages of posts through CarForumApi and passes each result to the view together with the
 * caller's type value. start() requests page 1 with type 1 and hands the view to the observer.
 * Later loadAllInfo calls pass null to the observer instead. Failures are only logged, and the
 * view hears nothing.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.AllInfoContract;
import com.gallavo.common.bean.AllInfoTO;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class AllInfoPresenterImpl implements AllInfoContract.Presenter {

    @Inject
    CarForumApi api;
    private AllInfoContract.View view;

    @Inject
    public AllInfoPresenterImpl(AllInfoContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {
        requestPage(true, 1, 1);
    }

    @Override
    public void stop() {
    }

    @Override
    public void loadAllInfo(int page, int type) {
        requestPage(false, page, type);
    }

    private void requestPage(boolean showDialog, int page, final int type) {
        // Page size is fixed at 10 and the third argument at 0; type never reaches the request and
        // is only echoed back to showAllInfo. A null body on success is forwarded to the view as
        // it is.
        api.getPostsByRole(page, 10, 0).compose(HttpSchedulers.applySchedulers()).subscribe(new ApiObserver<AllInfoTO>(showDialog? view : null) {
            @Override
            protected void onSuccess(AllInfoTO allInfoTO) {
                if (view != null) {
                    view.showAllInfo(allInfoTO, type);
                }
            }

            @Override
            protected void onFailure(ApiException apiException) {
                if (view != null) {
                    LogUtils.error(apiException.getCode() + apiException.getShowMessage());
                }
            }
        });
    }
}
