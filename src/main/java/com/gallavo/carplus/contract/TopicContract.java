package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.TopicInfoTO;

public class TopicContract {
    public interface View extends PresenterAware<Presenter> {
        void showTopicInfo(TopicInfoTO topicInfoTO, int page);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Has a page index but no page count, unlike most loaders here.
         */
        void loadTopicInfo(int topicId, int pageIndex);
    }
}
