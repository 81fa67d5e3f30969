/*
 * Lists car specs: the presenter loads by model id and load type with no page index, and the view
 * receives CarSpecTO items with a load type.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CarSpecTO;

import java.util.List;

public class CarSpecContract {
    public interface View extends PresenterAware<Presenter> {
        void showCarSpecs(List<CarSpecTO> carSpecs, int loadType);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadCarSpecs(int modelId, int loadType);
    }
}
