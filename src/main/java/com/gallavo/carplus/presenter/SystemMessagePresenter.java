/*
 * Loads the logged-in user's system message list by page: start() requests page 1 with loadingType
 * 1 and the view handed to ApiObserver, while loadSystemMessages requests any page with null
 * handed over instead. requestMessages sends the session token to the forum API. It passes the
 * result, or null after a failure, to showSystemMessages along with the caller's loadingType.
 */
package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.SystemMessageContract;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.bean.SystemListTO;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class SystemMessagePresenter implements SystemMessageContract.Presenter {

    @Inject
    CarForumApi messageService;

    private SystemMessageContract.View view;

    @Override
    public void start() {
        requestMessages(true,1,1);
    }

    @Inject
    public SystemMessagePresenter(SystemMessageContract.View mainView) {
        view = mainView;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void stop() {

    }


    /**
     * pageNum and loadingType come straight from the caller; no range check is made on either
     * before the request.
     */
    @Override
    public void loadSystemMessages(int pageNum,int loadingType) {
        //请求系统消息
        requestMessages(false,pageNum,loadingType);
    }

    /**
     * When loading is true the view is given to ApiObserver; paging passes false, so null is given
     * instead. With no user or an empty token, no request is made and the view gets no callback.
     */
    private void requestMessages(boolean loading,int pageNum,int loadingType){
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getToken())){
            // The token is taken from the session a second time, and the fixed values 10 and 0
            // follow pageNum.
            messageService.getSystemMessageList(pageNum,10,0,UserSession.getInstance().getUserInfo().getToken())
                    .compose(HttpSchedulers.transformer())
                    .subscribe(new ApiObserver<SystemListTO>(loading ? view : null) {
                        @Override
                        protected void onSuccess(SystemListTO systemListTO) {
                            if (view != null) {
                                // Success with a null body leaves the view without any callback,
                                // while an error reaches it as null.
                                if (systemListTO != null) {
                                    view.showSystemMessages(systemListTO,loadingType);
                                }
                            }
                        }

                        @Override
                        protected void onError(ApiException ex) {
                            // On failure the view is called with null and the same loadingType.
                            if (view != null) {
                                view.showSystemMessages(null,loadingType);
                            }
                            // Logged whether or not a view is attached.
                            LogUtils.error(ex.getCode() + ex.getShowMessage());
                        }
                    });
        }
    }
}
