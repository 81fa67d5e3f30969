package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.SystemListTO;

public class SystemMessageContract {
    public interface View extends PresenterAware<Presenter> {
        /**
         * Takes the whole SystemListTO with its load type, not a bare list.
         */
        void showSystemMessages(SystemListTO systemListTO, int loadType);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadSystemMessages(int pageIndex, int loadType);
    }
}
