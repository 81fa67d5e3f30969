package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CarModelTO;

import java.util.List;

public class CarModelContract {
    public interface View2 extends PresenterAware<Presenter> {
        void showCarModels(List<CarModelTO> carModels, int page);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Takes no page index, yet showCarModels still receives a page.
         */
        void loadCarModels(int carTypeId, int pageCount);
    }
}
