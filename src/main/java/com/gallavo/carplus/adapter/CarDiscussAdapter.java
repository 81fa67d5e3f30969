/*
 * Binds CarDiscussItemVO entries into car_discuss_item rows. bindDiscuss sets the title, hides
 * tv_num according to status and puts the creation time into tv_status. It then loads the display
 * image with Glide and falls back to the default car image when there is no URL.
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
import com.gallavo.common.bean.CarDiscussItemVO;

import java.util.List;

public class CarDiscussAdapter extends BaseQuickAdapter<CarDiscussItemVO, BaseViewHolder> {

    public CarDiscussAdapter(List<CarDiscussItemVO> data) {
        super(R.layout.car_discuss_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarDiscussItemVO item) {
        bindDiscuss(helper, item);
    }


    protected void bindDiscuss(BaseViewHolder baseViewHolder, CarDiscussItemVO info) {
        baseViewHolder.setText(R.id.tv_title, info.getArticleTitle());

        // Status 0 calls setVisible(false), which makes tv_num INVISIBLE but keeps its space.
        // Status 1 and every other value call setGone(false), which makes it GONE and frees its
        // space. In all three branches tv_num is hidden.
        if (info.getStatus() == 0) {
            baseViewHolder.setVisible(R.id.tv_num, false);
        } else if (info.getStatus() == 1) {
            baseViewHolder.setGone(R.id.tv_num, false);
        } else {
            baseViewHolder.setGone(R.id.tv_num, false);
        }
        if (!TextUtils.isEmpty(info.getCreateTime())) {
            baseViewHolder.setText(R.id.tv_status, info.getCreateTime());
        }

        if (!TextUtils.isEmpty(info.getImg())) {
            ImageView displayIV = baseViewHolder.getView(R.id.iv_display);
            // With a URL, DiskCacheStrategy.ALL caches both the source and the transformed image
            // on disk. No placeholder is set for this branch.
            RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(BaseApplication.getInstance())
                    .load(info.getImg())
                    .apply(options)
                    .into(displayIV);
        } else {

            ImageView displayIV = baseViewHolder.getView(R.id.iv_display);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_car).error(R.drawable.ic_default_car);
            Glide.with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(options)
                    .into(displayIV);
        }
    }


}
