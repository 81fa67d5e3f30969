package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.TopicInfoTO;

public class TopicContract {
    public interface View extends PresenterAware<Presenter> {
        void showTopicInfo(TopicInfoTO topicInfoTO, int loadType);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Pages by index with a load type, and is not scoped to one topic.
         */
        void loadTopicInfo(int pageIndex, int loadType);
    }
}
