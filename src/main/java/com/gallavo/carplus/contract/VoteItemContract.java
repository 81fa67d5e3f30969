package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.VoteItemVO;

import java.util.List;

public class VoteItemContract {
    public interface View2 extends PresenterAware<Presenter> {
        void showVoteItems(List<VoteItemVO> voteItemVOS, int page);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Like TopicContract, pages by index only, with no page count.
         */
        void loadVoteItems(int voteId, int pageIndex);
    }
}
