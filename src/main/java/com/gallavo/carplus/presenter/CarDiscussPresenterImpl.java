/*
 * Fetches pages of the current user's own posts and gives each page's list to the view, together
 * with the caller's loadType. start and loadDiscussList both go through requestDiscussPage. That
 * method reads the session token, sends a fixed page size of 10 and runs the request through the
 * shared scheduler transformer.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.CarDiscussContract;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.bean.CarDiscussListVO;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class CarDiscussPresenterImpl implements CarDiscussContract.Presenter {

    private CarDiscussContract.View view;

    @Inject
    CarForumApi apiService;

    /**
     * 注解了 @Inject 的构造方法，会被自动执行，不需要手动去创建实例；
     */
    @Inject
    public CarDiscussPresenterImpl(CarDiscussContract.View view) {
        this.view = view;
        // Injection through the app component happens as soon as the view is stored. apiService
        // must be set before start or loadDiscussList, or the request throws a
        // NullPointerException.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {
        // start requests page 1 with loadType 1 and loading on. loadDiscussList always passes
        // loading off.
        requestDiscussPage(true, 1, 1);
    }

    @Override
    public void stop() {

    }

    @Override
    public void loadDiscussList(int pageNo,int loadType) {
        requestDiscussPage(false, pageNo,loadType);
    }

    /**
     * Page size is fixed at 10. loadType is not sent; it only comes back to showDiscussList with
     * the result. The view reaches ApiObserver only when loading is true.
     */
    private void requestDiscussPage(boolean loading, int pageNo,final int loadType) {
        UserSession userSession = UserSession.getInstance();
        // getUserInfo can be null when no user is logged in. A null token is then sent instead of
        // the request being skipped.
        UserInfo userInfo = userSession.getUserInfo();
        apiService.getMyPosts(pageNo, 10, userInfo != null ? userInfo.getToken() : null)
            .compose(HttpSchedulers.<CarDiscussListVO>transformer())
            .subscribe(new ApiObserver<CarDiscussListVO>(loading ? view : null) {
                @Override
                protected void onSuccess(CarDiscussListVO data) {
                    if (view != null) {
                        view.showDiscussList(data.getList(),loadType);
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    // Failures are only logged, with code and message joined and no separator:
                    // code 5 and message "fail" log as "5fail". The view gets no callback.
                    if (view != null) {
                        LogUtils.error(e.getCode() + e.getShowMessage());
                    }
                }
            });
    }
}
