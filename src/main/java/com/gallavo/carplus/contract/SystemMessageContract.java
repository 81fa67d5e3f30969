package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.SystemListTO;

public class SystemMessageContract {
    public interface View extends PresenterAware<Presenter> {
        /**
         * Takes the whole SystemListTO with its page, not a bare list.
         */
        void showSystemMessages(SystemListTO systemListTO, int page);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadSystemMessages(int pageIndex, int pageCount);
    }
}
