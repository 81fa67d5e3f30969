package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.VoteRel;
import com.gallavo.common.bean.VoteStateItem;

import java.util.List;

public class VoteContract {
    public interface View2 extends PresenterAware<Presenter> {
        void showVoteRelations(List<VoteRel> relList);
        /**
         * isCanceled is passed alongside the state rather than read from it.
         */
        void showVoteState(VoteStateItem state, boolean isCanceled);
        void showVoteResult(boolean voted);
    }

    /**
     * Fully qualified because the nested name Presenter shadows the base interface here.
     */
    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadVoteState(int pollId);
        void submitVote(int pollId);
        /**
         * Also takes relId, unlike submitVote(int).
         */
        void submitVoteItem(int pollId, int relId);
        void cancelVote(int pollId);
    }
}
