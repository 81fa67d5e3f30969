/*
 * Binds CarConfigVO name/content pairs into fragment_car_config_item rows and stripes the rows by
 * position. convert passes each row to bindConfig, which colors both text cells and then sets
 * whichever text is present.
 */
package com.gallavo.carplus.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.bean.CarConfigVO;

import java.util.List;

public class CarDetailConfigAdapter extends BaseQuickAdapter<CarConfigVO, BaseViewHolder> {

    public CarDetailConfigAdapter(List<CarConfigVO> data) {
        super(R.layout.fragment_car_config_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarConfigVO item) {
        bindConfig(helper, item);
    }

    protected void bindConfig(BaseViewHolder baseViewHolder, CarConfigVO data) {

        // The parity of the adapter position picks the stripe. Positions 0 and 2 use
        // spinner_text_color and positions 1 and 3 use white. Both cells of a row always share one
        // color.
        if (baseViewHolder.getAdapterPosition() % 2 == 0) {
            baseViewHolder.setBackgroundColor(R.id.tv_config_name, mContext.getResources().getColor(R.color.spinner_text_color));
            baseViewHolder.setBackgroundColor(R.id.tv_config_content, mContext.getResources().getColor(R.color.spinner_text_color));
        } else {
            baseViewHolder.setBackgroundColor(R.id.tv_config_name, mContext.getResources().getColor(R.color.white));
            baseViewHolder.setBackgroundColor(R.id.tv_config_content, mContext.getResources().getColor(R.color.white));
        }
        // An empty name or content leaves that TextView's current text in place.
        if (!TextUtils.isEmpty(data.getName())) {
            baseViewHolder.setText(R.id.tv_config_name, data.getName());
        }

        if (!TextUtils.isEmpty(data.getContent())) {
            baseViewHolder.setText(R.id.tv_config_content, data.getContent());
        }

    }


}
