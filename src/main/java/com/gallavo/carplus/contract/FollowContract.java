package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;

public class FollowContract {
    public interface View extends PresenterAware<Presenter> {
        void showFollowStatus(boolean status);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * These two checks answer synchronously; follow and unfollow return nothing.
         */
        boolean isFollowing(String userId);
        boolean isBlocked(String userId);

        void follow(String userId);
        void unfollow(String userId);
    }
}
