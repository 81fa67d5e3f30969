/*
 * Declares the nine user actions, each taking the fragment the action starts from. LoggedInAction
 * and LoggedOutAction implement them, and UserActionRouter forwards each call to one of the two.
 */
package com.gallavo.carplus.useraction;

import com.gallavo.common.base.BaseFragment;

/**
 * User related action
 */
public interface UserAction {

    void openCollection(BaseFragment current);

    void openReply(BaseFragment current);

    void openVote(BaseFragment current);

    void openOpinion(BaseFragment current);

    void openUserInfo(BaseFragment current);

    void openLove(BaseFragment current);

    void openComment(BaseFragment current);

    void openPublish(BaseFragment current);

    void openMessage(BaseFragment current);
}
