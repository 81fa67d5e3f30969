/*
 * Pages the all-info screen: the presenter loads by page index and load type, and the view
 * receives an AllInfoTO plus a load type.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.AllInfoTO;

public class AllInfoContract {
    public interface View extends PresenterAware<Presenter> {
        void showAllInfo(AllInfoTO to, int loadType);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadAllInfo(int pageIndex, int loadType);
    }
}
