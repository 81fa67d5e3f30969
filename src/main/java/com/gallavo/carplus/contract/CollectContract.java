package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CollectItemVO;

import java.util.List;

public class CollectContract {
    public interface View2 extends PresenterAware<Presenter> {
        void showCollects(List<CollectItemVO> collects, int page);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Named pageSize here, where sibling contracts call the same slot pageCount.
         */
        void loadCollects(int pageIndex, int pageSize);
        void removeCollect(int id);
    }
}
