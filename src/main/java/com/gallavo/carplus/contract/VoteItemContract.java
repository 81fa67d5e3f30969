package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.VoteItemVO;

import java.util.List;

public class VoteItemContract {
    public interface View extends PresenterAware<Presenter> {
        void showVoteItems(List<VoteItemVO> voteItemVOS, int loadType);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Like TopicContract, pages by index with a load type, not scoped to one vote.
         */
        void loadVoteItems(int pageIndex, int loadType);
    }
}
