/*
 * Loads the specification details for one car spec id from the forum API and gives the view a list
 * of name and content rows. loadCarConfig forwards to requestCarConfig, which runs the request
 * through the shared scheduler transformer. On success, toCarConfigList turns the raw map into
 * CarConfigVO rows labeled with Chinese names. start and stop do nothing, and the view is held for
 * the life of the presenter.
 */
package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.CarConfigContract;
import com.gallavo.common.bean.CarConfigVO;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.CarSpecNames;
import com.gallavo.common.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CarConfigPresenterImpl implements CarConfigContract.Presenter {

    private CarConfigContract.View view;

    @Inject
    CarForumApi apiService;

    /**
     * 注解了 @Inject 的构造方法，会被自动执行，不需要手动去创建实例；
     */
    @Inject
    public CarConfigPresenterImpl(CarConfigContract.View view) {
        this.view = view;
        // The presenter hands itself to the app component for injection right after storing the
        // view. Calling loadCarConfig while apiService is still null would throw a
        // NullPointerException.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void stop() {
    }

    @Override
    public void start() {
    }

    private void requestCarConfig(String specId) {

        apiService.getSpecDetail(specId).compose(HttpSchedulers.<Map<String, Object>>transformer())
            .subscribe(new ApiObserver<Map<String, Object>>(null) {
                @Override
                protected void onSuccess(Map<String, Object> data) {
                    if (view != null) {
                        view.showCarConfig(toCarConfigList(data));
                    }
                }

                @Override
                protected void onFailure(ApiException e) {
                    // A failure is only logged, with the message alone and no code. The view is
                    // not called, so it keeps what it showed before.
                    if (view != null) {
                        LogUtils.error(e.getShowMessage());
                    }
                }
            });
    }

    @Override
    public void loadCarConfig(String specId) {
        requestCarConfig(specId);
    }

    /**
     * Returns null, not an empty list, for a null or empty map, and the view then receives that
     * null. Rows follow the map's iteration order. Example: a key with a known Chinese name and
     * value 2.0 gives content "2.0". The same key with a null value gives "--".
     */
    private List<CarConfigVO> toCarConfigList(Map<String, Object> carMap) {
        List<CarConfigVO> list = null;
        if (carMap == null || carMap.size() < 1) {
            return null;
        }

        list = new ArrayList<>();
        Iterator iter = carMap.entrySet().iterator();
        while (iter.hasNext()) {
            CarConfigVO vo = new CarConfigVO();

            Map.Entry entry = (Map.Entry)iter.next();

            String enName = (String)entry.getKey();
            String zhName = CarSpecNames.getChineseName(enName);
            // Keys with no Chinese name, null or empty by TextUtils.isEmpty, are dropped. The list
            // can therefore be shorter than the map, or even empty.
            if (TextUtils.isEmpty(zhName)) {
                continue;
            }
            vo.setName(zhName);
            Object object = entry.getValue();
            if (object != null) {
                vo.setContent(object.toString());
            } else {
                vo.setContent("--");
            }

            list.add(vo);
        }
        return list;
    }
}
