/*
 * Lists the configuration entries for a single spec id in a RecyclerView. newInstance stores the
 * id in the arguments, and onCreateView copies it into specId. initData wires an initially empty
 * CarDetailConfigAdapter and creates a CarConfigPresenterImpl, and onLazyInitView asks the
 * presenter to load the config, passing the id as a string. Results come back through
 * showCarConfig.
 */
package com.gallavo.carplus.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.CarDetailConfigAdapter;
import com.gallavo.carplus.contract.CarConfigContract;
import com.gallavo.carplus.presenter.CarConfigPresenterImpl;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.CarConfigVO;
import com.gallavo.common.util.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class CarDetailConfigFragment extends BaseFragment implements CarConfigContract.View {

    private static final String ARG_SPEC_ID = "spec_id";

    @BindView(R.id.recy)
    RecyclerView mRecy;

    private CarConfigContract.Presenter presenter;
    /**
     * Stays 0 when the fragment has no arguments, and is then still sent to the presenter as "0".
     */
    private int specId;

    private CarDetailConfigAdapter adapter;

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        // The cast throws ClassCastException unless the presenter implements
        // CarConfigContract.Presenter.
        bindPresenter((CarConfigContract.Presenter) presenter);
    }

    public static CarDetailConfigFragment newInstance(int specId) {
        Bundle args = new Bundle();
        args.putInt(ARG_SPEC_ID, specId);
        CarDetailConfigFragment fragment = new CarDetailConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            specId = bundle.getInt(ARG_SPEC_ID, 0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_detail_config;
    }

    @Override
    protected void initData() {
        adapter = new CarDetailConfigAdapter(Collections.<CarConfigVO>emptyList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecy.setLayoutManager(layoutManager);
        mRecy.setHasFixedSize(true);
        mRecy.setAdapter(adapter);

        presenter = new CarConfigPresenterImpl(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Loading waits for the lazy-init callback and is skipped if no presenter exists yet or
        // the fragment is not attached.
        if (presenter != null && isAdded()) {
            presenter.loadCarConfig(String.valueOf(specId));
        }
    }

    public void bindPresenter(@NonNull CarConfigContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCarConfig(List<CarConfigVO> carSpecs) {
        // A null or empty result is ignored, so the list keeps what it shows; otherwise addData
        // appends after any rows already present instead of replacing them.
        if (!CollectionUtils.isAnyEmpty(carSpecs)) {
            adapter.addData(carSpecs);
        }
    }
}
