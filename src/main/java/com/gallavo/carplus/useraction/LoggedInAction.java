/*
 * Carries out user actions for a signed-in user by pushing the matching screen onto the
 * MainFragmentContainer that holds the calling fragment. Each opening handler checks that the
 * caller is non-null and attached, takes its parent (or its grandparent, for publish) as the
 * container, and does nothing when that container is missing. openLove and openComment only log.
 */
package com.gallavo.carplus.useraction;

import com.gallavo.carplus.fragment.AccountInfoFragment;
import com.gallavo.carplus.fragment.CarDiscussFragment;
import com.gallavo.carplus.fragment.CollectFragment;
import com.gallavo.carplus.fragment.CommentFragment;
import com.gallavo.carplus.fragment.MainFragmentContainer;
import com.gallavo.carplus.fragment.PublishInfoFragment;
import com.gallavo.carplus.fragment.SystemMessageContainer;
import com.gallavo.carplus.fragment.VoteFragment;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.util.LogUtils;

/**
 * Action implementation when user is logged in
 */
public class LoggedInAction implements UserAction {
    private static final String TAG = "UserLoginAction";

    @Override
    public void openCollection(BaseFragment current) {
        LogUtils.debug(TAG, "collection");
        // A null or detached caller makes the action a silent no-op, unlike LoggedOutAction, which
        // shows a toast in that case.
        if (current != null && current.isAdded()) {
            // The cast assumes the caller sits directly inside a MainFragmentContainer. A parent
            // of any other type throws ClassCastException, and a top-level fragment returns null
            // and is skipped below.
            MainFragmentContainer container = (MainFragmentContainer) current.getParentFragment();
            if (container != null) {
                container.pushChildFragment(CollectFragment.newInstance());
            }
        }
    }

    @Override
    public void openReply(BaseFragment current) {
        LogUtils.debug(TAG, "reply");
        if (current != null && current.isAdded()) {
            MainFragmentContainer container = (MainFragmentContainer) current.getParentFragment();
            if (container != null) {
                container.pushChildFragment(CommentFragment.newInstance());
            }
        }
    }

    @Override
    public void openVote(BaseFragment current) {
        LogUtils.debug(TAG, "vote");
        if (current != null && current.isAdded()) {
            MainFragmentContainer container = (MainFragmentContainer) current.getParentFragment();
            if (container != null) {
                container.pushChildFragment(VoteFragment.newInstance());
            }
        }
    }

    @Override
    public void openOpinion(BaseFragment current) {
        LogUtils.debug(TAG, "opinion");
        if (current != null && current.isAdded()) {
            MainFragmentContainer container = (MainFragmentContainer) current.getParentFragment();
            if (container != null) {
                container.pushChildFragment(CarDiscussFragment.newInstance());
            }
        }
    }

    @Override
    public void openLove(BaseFragment current) {
        LogUtils.debug(TAG, "love");

    }

    @Override
    public void openComment(BaseFragment current) {
        // Like openLove, this only logs and opens nothing while logged in.
        LogUtils.debug(TAG, "comment");
    }

    @Override
    public void openPublish(BaseFragment current) {
        // The publish caller sits one level deeper, so its parent must exist before the
        // grandparent is read; checking it here avoids a NullPointerException on the chained call.
        if (current != null && current.isAdded() && current.getParentFragment() != null) {
            // The grandparent is cast to MainFragmentContainer, and a null grandparent skips the
            // push.
            MainFragmentContainer container = (MainFragmentContainer) current.getParentFragment().getParentFragment();
            if (container != null) {
                container.pushChildFragment(PublishInfoFragment.newInstance());
            }
        }
    }

    @Override
    public void openUserInfo(BaseFragment current) {
        LogUtils.debug(TAG, "userInfo");
        if (current != null && current.isAdded()) {
            MainFragmentContainer container = (MainFragmentContainer) current.getParentFragment();
            if (container != null) {
                container.pushChildFragment(AccountInfoFragment.newInstance());
            }
        }
    }

    @Override
    public void openMessage(BaseFragment current) {
        LogUtils.debug(TAG, "message");
        if (current != null && current.isAdded()) {
            MainFragmentContainer container = (MainFragmentContainer) current.getParentFragment();
            // Pushes a SystemMessageContainer through the same parent-container route as the other
            // handlers.
            if (container != null) {
                container.pushChildFragment(SystemMessageContainer.newInstance());
            }
        }
    }
}
