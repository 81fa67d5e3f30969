package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.VoteRel;
import com.gallavo.common.bean.VoteStateItem;

import java.util.List;

public class VoteContract {
    public interface View extends PresenterAware<Presenter> {
        void showVoteRelations(List<VoteRel> relList);
        /**
         * loaded is passed alongside the state rather than read from it.
         */
        void showVoteState(VoteStateItem state, boolean loaded);
        void showVoteResult(boolean voted);
    }

    /**
     * Fully qualified because the nested name Presenter shadows the base interface here.
     */
    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadPollVotes(int pollId);
        void loadUserPoll(int postId);
        /**
         * Also takes the choice id, unlike loadUserPoll(int).
         */
        void submitVoteItem(int pollId, int choiceId);
        void loadPoll(int postId);
    }
}
