/*
 * Binds one post card in a topic's horizontal list, showing a shortened title and an image. The
 * constructor takes a raw List, but convert expects TopicInfoAdapterVO items.
 */
package com.gallavo.carplus.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.TopicInfoAdapterVO;

import java.util.List;

public class TopicInfoItemAdapter extends BaseQuickAdapter<TopicInfoAdapterVO, BaseViewHolder> {

    public TopicInfoItemAdapter(@Nullable List data) {
        super(R.layout.layout_topic_adapter_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfoAdapterVO item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, TopicInfoAdapterVO item) {
        // A null holder or a null item returns early and nothing is bound.
        if (helper == null || item == null) {
            return;
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            // Titles over 18 characters are cut to 17 characters plus "...". A 25-character title
            // shows its first 17 characters and then the dots, while an 18-character title is
            // shown whole.
            if (item.getTitle().length() > 18) {
                helper.setText(R.id.tv_title, item.getTitle().substring(0, 17) + "...");
            } else {
                helper.setText(R.id.tv_title, item.getTitle());
            }
        }

        if (!TextUtils.isEmpty(item.getImg())) {
            ImageView displayImg = helper.getView(R.id.iv_display);
            Glide.with(BaseApplication.getInstance()).load(item.getImg()).into(displayImg);
        }
    }
}
