/*
 * Pages a discussion list: the presenter loads by page index and load type, and the view receives
 * CarDiscussItemVO items with a load type.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CarDiscussItemVO;

import java.util.List;

public class CarDiscussContract {
    public interface View extends PresenterAware<Presenter> {
        void showDiscussList(List<CarDiscussItemVO> list, int loadType);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadDiscussList(int pageIndex, int loadType);
    }
}
