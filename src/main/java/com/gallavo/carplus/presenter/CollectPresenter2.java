/*
 * Loads the user's collection list page by page and deletes single entries through CarForumApi.
 * Each call sends the current UserSession token, or null when there is no user info. start reloads
 * through the private loadCollects with isStop true, while the public loadCollects passes false;
 * the flag only decides whether the view or null goes to ApiObserver. Results reach the view
 * through showCollects with the caller's loadType, and deletions report their outcome only as
 * toasts.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.CollectContract;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.bean.CollectDeleteTO;
import com.gallavo.common.bean.CollectListVO;
import com.gallavo.common.bean.DeleteCollectTO;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.ToastUtils;

import javax.inject.Inject;

public class CollectPresenter2 implements CollectContract.Presenter {

    @Inject
    CarForumApi apiService;

    private CollectContract.View view;

    @Inject
    public CollectPresenter2(CollectContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {
        // Reloads page 1 with loadType 1. This is the only load that passes the view to
        // ApiObserver.
        loadCollects(true, 1, 1);
    }

    @Override
    public void loadCollects(int pageNo, final int loadType) {
        loadCollects(false, pageNo, loadType);
    }

    /**
     * isStop changes nothing but the observer argument; pageNo and loadType pass through
     * unchanged.
     */
    private void loadCollects(boolean isStop, int pageNo, final int loadType) {
        // The session is read on every call, so a login or logout between calls changes the token
        // that is sent.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Page size is fixed at 10 for every request; only pageNo varies between calls.
        apiService.getCollections(pageNo, 10, userInfo != null ? userInfo.getToken() : null).compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<CollectListVO>(isStop ? view : null) {

                    @Override
                    protected void onSuccess(CollectListVO data) {
                        if (view != null) {
                            // loadType is passed back to the view unchanged.
                            view.showCollects(data.getList(), loadType);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        // Failures are only logged, and showCollects is not called.
                        if (view != null) {
                            LogUtils.error(e.getCode() + e.getShowMessage());
                        }
                    }
                });
    }


    @Override
    public void removeCollect(int collectId) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // The request carries the single collectId passed in, plus the current token.
        DeleteCollectTO collectTO = new DeleteCollectTO();
        collectTO.setCollectIds(collectId);
        collectTO.setToken(userInfo != null ? userInfo.getToken() : null);

        // The observer gets null instead of the view. Nothing here reloads the list after a
        // deletion succeeds or fails.
        apiService.deleteCollect(collectTO).compose(HttpSchedulers.applySchedulers())
                .subscribe(new ApiObserver<CollectDeleteTO>(null) {

                    @Override
                    protected void onSuccess(CollectDeleteTO data) {
                        // The success toast appears only while view is non-null.
                        if (view != null) {
                            ToastUtils.showToast("删除收藏成功");
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        // On failure it shows a different toast, then logs the error code and
                        // message.
                        if (view != null) {
                            ToastUtils.showToast("删除收藏失败");
                            LogUtils.error(e.getCode() + e.getShowMessage());
                        }
                    }
                });
    }

}
