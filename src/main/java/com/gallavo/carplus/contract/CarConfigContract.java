/*
 * Loads car configuration by a spec id given as a string, and the view shows the result as a list
 * of CarConfigVO.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CarConfigVO;

import java.util.List;

public class CarConfigContract {
    public interface View extends PresenterAware<Presenter> {
        void showCarConfig(List<CarConfigVO> list);
    }
    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadCarConfig(String specId);
    }
}
