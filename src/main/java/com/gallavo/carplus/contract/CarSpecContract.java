package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CarSpecTO;

import java.util.List;

public class CarSpecContract {
    public interface View2 extends PresenterAware<Presenter> {
        void showCarSpecs(List<CarSpecTO> carSpecs, int page);
    }
    /**
     * Fully qualified because the nested interface named Presenter shadows the base type.
     */
    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadCarSpecs(int pageIndex, int pageCount);
    }
}
