/*
 * Binds CarSpecTO entries into car_info_detail_item rows: the name into tv_name, the price into
 * tv_level and the model image into iv_display. CarModelAdapter uses the same layout but puts a
 * genre in tv_level instead.
 */
package com.gallavo.carplus.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.CarSpecTO;

import java.util.List;

public class CarInfoDetailAdapter extends BaseQuickAdapter<CarSpecTO, BaseViewHolder> {

    public CarInfoDetailAdapter(List<CarSpecTO> data) {
        super(R.layout.car_info_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSpecTO item) {
        bindSpec(helper, item);
    }

    protected void bindSpec(BaseViewHolder baseViewHolder, CarSpecTO data) {


        if (!TextUtils.isEmpty(data.getName())) {
            baseViewHolder.setText(R.id.tv_name, data.getName());
        }
        // The price goes into tv_level. An empty price, like an empty name, leaves the existing
        // text.
        if (!TextUtils.isEmpty(data.getPrice())) {
            baseViewHolder.setText(R.id.tv_level, data.getPrice());
        }

        if (!TextUtils.isEmpty(data.getModelImg())) {
            ImageView displayIV = baseViewHolder.getView(R.id.iv_display);
            // With a URL, DiskCacheStrategy.ALL keeps both the original and the center-cropped
            // result on disk.
            RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(BaseApplication.getInstance())
                    .load(data.getModelImg())
                    .apply(options)
                    .into(displayIV);
        } else {
            // Without an image URL, loading null clears any earlier request on the reused view.
            // The default car image then shows as the error drawable.
            ImageView displayIV = baseViewHolder.getView(R.id.iv_display);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_car).error(R.drawable.ic_default_car);
            Glide.with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(options)
                    .into(displayIV);
        }


    }


}
