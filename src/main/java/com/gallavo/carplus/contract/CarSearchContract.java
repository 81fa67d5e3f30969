/*
 * Searches cars: the view shows level and status lists plus a paged list of AllInfoVO results, and
 * the presenter filters by a CarInfoFilter.
 */
package com.gallavo.carplus.contract;

import com.gallavo.carplus.CarInfoFilter;
import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.AllInfoVO;
import com.gallavo.common.bean.CarLevelTO;
import com.gallavo.common.bean.CarStatueTO;

import java.util.List;

public class CarSearchContract {
    public interface View extends PresenterAware<Presenter> {
        void showCarLevels(List<CarLevelTO> levels);
        void showCarStatus(List<CarStatueTO> status);
        /**
         * The list arrives together with its load type.
         */
        void showCarList(List<AllInfoVO> list, int loadType);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * The filter comes after the paging arguments.
         */
        void filterCars(int pageIndex, int loadType, CarInfoFilter filter);
    }
}
