/*
 * A single shared UserAction that forwards each call to either the logged-in or the logged-out
 * implementation, whichever was selected last. Both implementations are created once, and the
 * router starts logged out. UserSession switches it through setLoggedIn and setLoggedOut when user
 * info is set or cleared.
 */
package com.gallavo.carplus.useraction;

import com.gallavo.common.base.BaseFragment;

/**
 * Routes user's action to concrete implementations
 */
public class UserActionRouter implements UserAction {
    private UserAction loggedIn;
    private UserAction loggedOut;
    private UserAction current;

    private UserActionRouter() {
        loggedIn = new LoggedInAction();
        loggedOut = new LoggedOutAction();
        // Starts logged out, so every action asks for login until UserSession reports a user with
        // a token.
        current = loggedOut;
    }

    public static UserActionRouter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setLoggedIn() {
        select(true);
    }

    public void setLoggedOut() {
        select(false);
    }

    private void select(boolean loggedIn) {
        if (loggedIn) {
            current = this.loggedIn;
        } else {
            current = this.loggedOut;
        }
    }

    @Override
    public void openCollection(BaseFragment current) {
        // this.current is the selected implementation, while the parameter named current is the
        // calling fragment; the parameter shadows the field, hence the explicit this.
        this.current.openCollection(current);
    }

    @Override
    public void openReply(BaseFragment current) {
        this.current.openReply(current);
    }

    @Override
    public void openVote(BaseFragment current) {
        this.current.openVote(current);
    }

    @Override
    public void openOpinion(BaseFragment current) {
        this.current.openOpinion(current);
    }

    @Override
    public void openUserInfo(BaseFragment current) {
        this.current.openUserInfo(current);
    }

    @Override
    public void openLove(BaseFragment current) {
        this.current.openLove(current);
    }

    @Override
    public void openComment(BaseFragment current) {
        this.current.openComment(current);
    }

    @Override
    public void openPublish(BaseFragment current) {
        this.current.openPublish(current);
    }

    @Override
    public void openMessage(BaseFragment current) {
        this.current.openMessage(current);
    }

    /**
     * Returns the selected implementation itself, not the router.
     */
    public UserAction getCurrent() {
        return current;
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and JVM class
     * initialization makes that creation happen exactly once across threads.
     */
    private static class SingletonHolder {
        private final static UserActionRouter INSTANCE = new UserActionRouter();
    }
}
