/*
 * Drives a post's poll. It loads the poll either without a user or for the logged-in user, submits
 * one choice, and loads the list of votes. Each method sends one request through the shared
 * scheduler transformer, with null given to ApiObserver instead of the view. Each reports back
 * only when the view is set. Both poll loads use the same callbacks, so the view cannot tell which
 * request answered. start and stop are empty.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.VoteContract;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.bean.VoteRel;
import com.gallavo.common.bean.VoteStateItem;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;

import java.util.List;

import javax.inject.Inject;

public class VotePresenterImpl implements VoteContract.Presenter {

    private VoteContract.View view;

    @Inject
    CarForumApi apiService;

    /**
     * 注解了 @Inject 的构造方法，会被自动执行，不需要手动去创建实例；
     */
    @Inject
    public VotePresenterImpl(VoteContract.View view) {
        this.view = view;
        // The presenter is injected through the app component in the constructor. apiService must
        // be set before any load or submit call, or that call throws a NullPointerException.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void stop() {
    }

    @Override
    public void start() {
    }

    @Override
    public void loadPoll(int postId) {

        // No token is sent here, so the poll loads the same way without a login.
        apiService.getPollByPostId(postId).compose(HttpSchedulers.<VoteStateItem>transformer())
            .subscribe(new ApiObserver<VoteStateItem>(null) {
                @Override
                protected void onSuccess(VoteStateItem data) {
                    // A successful response with no data leaves the view as it was, rather than
                    // showing a failure.
                    if (view != null && data != null) {
                        view.showVoteState(data, true);
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    if (view != null) {
                        // The view is told of the failure first, with a null state and a false
                        // flag, and only then is the error logged.
                        view.showVoteState(null, false);
                        LogUtils.error(e.getCode() + e.getShowMessage());
                    }
                }
            });
    }

    @Override
    public void loadUserPoll(int postId) {
        UserSession userSession = UserSession.getInstance();
        UserInfo userInfo = userSession.getUserInfo();
        // With no logged-in user the token is null and is still sent. The callbacks match
        // loadPoll.
        apiService.getPollByPostIdAndUid(postId, userInfo != null ? userInfo.getToken() : null).compose(HttpSchedulers.<VoteStateItem>transformer())
            .subscribe(new ApiObserver<VoteStateItem>(null) {
                @Override
                protected void onSuccess(VoteStateItem data) {
                    if (view != null && data != null) {
                        view.showVoteState(data, true);
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    if (view != null) {
                        view.showVoteState(null, false);
                        LogUtils.error(e.getCode() + e.getShowMessage());
                    }
                }
            });
    }

    @Override
    public void submitVoteItem(int pollId, int choiceId) {

        UserSession userSession = UserSession.getInstance();
        UserInfo userInfo = userSession.getUserInfo();
        // The session token is sent, or null when no user is logged in.
        apiService.votePoll(pollId, choiceId, userInfo != null ? userInfo.getToken() : null).compose(HttpSchedulers.<Boolean>transformer())
            .subscribe(new ApiObserver<Boolean>(null) {
                @Override
                protected void onSuccess(Boolean data) {
                    // The returned Boolean is not read. Any success response shows true to the
                    // view, even if the body holds false.
                    if (view != null) {
                        view.showVoteResult(true);
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    if (view != null) {
                        // A failed vote reaches the view as false before the error is logged.
                        view.showVoteResult(false);
                        LogUtils.error(e.getCode() + e.getShowMessage());
                    }
                }
            });
    }

    @Override
    public void loadPollVotes(int pollId) {

        // No token is sent, so the vote list loads without a login.
        apiService.getPollVotes(pollId).compose(HttpSchedulers.<List<VoteRel>>transformer())
            .subscribe(new ApiObserver<List<VoteRel>>(null) {
                @Override
                protected void onSuccess(List<VoteRel> data) {
                    if (view != null) {
                        // The list goes to the view as received, which may be null or empty. No
                        // check is made here.
                        view.showVoteRelations(data);
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    if (view != null) {
                        LogUtils.error(e.getCode() + e.getShowMessage());
                    }
                }
            });
    }
}
