/*
 * Binds a two-layout list where type 1 and type 2 items each get their own layout but the same
 * binding: a title and a message-count badge.
 */
package com.gallavo.carplus.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.bean.MeInfoItem;

import java.util.List;

public class MeInfoAdapter extends BaseMultiItemQuickAdapter<MeInfoItem, BaseViewHolder> {
    public MeInfoAdapter(List<MeInfoItem> data) {
        super(data);
        // 设置adapter不同型的item
        addItemType(1, R.layout.me_info_empty_item);
        addItemType(2, R.layout.me_info_title_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MeInfoItem meInfoItem) {
        bindMeInfo(baseViewHolder, meInfoItem);
    }

    /**
     * 绑定不同布局的数据
     */
    protected void bindMeInfo(BaseViewHolder viewHolder, MeInfoItem meInfoItem) {
        // 展示数据的类型
        if (viewHolder.getItemViewType() == 1 ||
                viewHolder.getItemViewType() == 2) {
            // 设置文本
            viewHolder.setText(R.id.tv_title, meInfoItem.getTitle());
            // 绑定消息数量
            int count = meInfoItem.getCount();
            // Only a positive count shows the badge, e.g. 5 shows "5"; 0 or a negative count
            // removes it with setGone, so no empty badge keeps its space.
            if (count > 0) {
                viewHolder.setVisible(R.id.tv_message_count, true);
                viewHolder.setText(R.id.tv_message_count, String.valueOf(count));
            } else {
                viewHolder.setGone(R.id.tv_message_count, false);
            }
        }
    }
}
