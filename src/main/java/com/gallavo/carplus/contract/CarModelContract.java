package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CarModelTO;

import java.util.List;

public class CarModelContract {
    public interface View extends PresenterAware<Presenter> {
        void showCarModels(List<CarModelTO> carModels, int loadType);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Takes no page index, yet showCarModels still receives the load type.
         */
        void loadCarModels(int brandId, int loadType);
    }
}
