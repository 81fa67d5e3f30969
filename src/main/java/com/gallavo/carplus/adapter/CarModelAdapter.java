/*
 * Binds CarModelTO entries into car_info_detail_item rows, the layout CarInfoDetailAdapter also
 * uses. Here tv_level shows the genre where that adapter shows a price. bindModel sets the name
 * and genre when present and loads the model image with Glide.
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
import com.gallavo.common.bean.CarModelTO;

import java.util.List;

public class CarModelAdapter extends BaseQuickAdapter<CarModelTO, BaseViewHolder> {

    public CarModelAdapter(List<CarModelTO> data) {
        super(R.layout.car_info_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarModelTO item) {
        bindModel(helper, item);
    }


    protected void bindModel(BaseViewHolder baseViewHolder, CarModelTO data) {


        if (!TextUtils.isEmpty(data.getName())) {
            baseViewHolder.setText(R.id.tv_name, data.getName());
        }

        // An empty genre leaves tv_level untouched.
        if (!TextUtils.isEmpty(data.getGenre())) {
            baseViewHolder.setText(R.id.tv_level, data.getGenre());
        }

        if (!TextUtils.isEmpty(data.getModelImg())) {
            ImageView displayIV = baseViewHolder.getView(R.id.iv_display);
            // DiskCacheStrategy.ALL stores both the downloaded and the center-cropped image on
            // disk. No placeholder shows while the image loads.
            RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(BaseApplication.getInstance())
                    .load(data.getModelImg())
                    .apply(options)
                    .into(displayIV);
        } else {
            // Loading null drops any earlier request on the reused view. With no fallback set,
            // Glide shows the error drawable, which is the default car image.
            ImageView displayIV = baseViewHolder.getView(R.id.iv_display);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_car).error(R.drawable.ic_default_car);
            Glide.with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(options)
                    .into(displayIV);
        }


    }


}
