/*
 * Pages through topic news for the topic screen: start() loads page 1 with loadingType 1 and the
 * view passed to ApiObserver, and loadTopicInfo loads any page with null passed. Both route
 * through requestTopics, which asks the forum API for pageNum with the fixed value 10. The result
 * goes to showTopicInfo with loadingType unchanged.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.TopicContract;
import com.gallavo.common.bean.TopicInfoTO;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.LogUtils;

import javax.inject.Inject;

public class TopicPresenter implements TopicContract.Presenter {

    @Inject
    CarForumApi topicService;

    private TopicContract.View view;

    @Override
    public void stop() {

    }


    @Override
    public void start() {
        requestTopics(true,1,1);
    }

    @Inject
    public TopicPresenter(TopicContract.View mainView) {
        view = mainView;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void loadTopicInfo(int pageNum,int loadingType) {
        requestTopics(false,pageNum,loadingType);
    }

    /**
     * When loading is true the view is given to ApiObserver, and when false, null. The request runs
     * whether or not a user is logged in.
     */
    private void requestTopics(boolean loading,int pageNum,int loadingType){
        //查询所有的专题
        topicService.getSpecialVehicleNews(pageNum, 10)
                .compose(HttpSchedulers.transformer())
                .subscribe(new ApiObserver<TopicInfoTO>(loading ? view : null) {
                    @Override
                    protected void onSuccess(TopicInfoTO topicInfoTO) {
                        if (view != null) {
                            // The body is passed on even when null, so the view may get null on
                            // success as well as on error and cannot tell the two apart by the
                            // data alone.
                            view.showTopicInfo(topicInfoTO,loadingType);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        if (view != null) {
                            view.showTopicInfo(null,loadingType);
                            // Errors are logged only while a view is attached, after the view has
                            // been told.
                            LogUtils.error(ex.getCode() + ex.getShowMessage());
                        }
                    }
                });
    }
}
