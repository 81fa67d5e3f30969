/*
 * Lets a presenter hand itself to its view through a single setter.
 */
package com.gallavo.common.base;

import android.support.annotation.NonNull;

/**
 * A view that is handed its presenter. The setter takes the base Presenter; implementers cast to
 * their contract's presenter.
 */
public interface PresenterAware<P extends Presenter> {

    void setPresenter(@NonNull Presenter presenter);
}
