/*
 * Declares a presenter with a boolean isEnabled query and no view.
 */
package com.gallavo.carplus.contract;

public class StatusContract {
    public interface Presenter extends com.gallavo.common.base.Presenter {
        boolean isEnabled();
    }
}
