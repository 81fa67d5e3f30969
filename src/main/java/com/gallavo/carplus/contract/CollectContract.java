package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CollectItemVO;

import java.util.List;

public class CollectContract {
    public interface View extends PresenterAware<Presenter> {
        void showCollects(List<CollectItemVO> collects, int loadType);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Takes the page index and the load type, like the sibling contracts.
         */
        void loadCollects(int pageIndex, int loadType);
        void removeCollect(int id);
    }
}
