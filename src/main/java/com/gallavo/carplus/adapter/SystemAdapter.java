/*
 * Binds system message rows in one layout: title and time come from each SystemTO when non-empty,
 * while the content line is the same string resource on every row.
 */
package com.gallavo.carplus.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.SystemTO;

import java.util.List;

public class SystemAdapter extends BaseQuickAdapter<SystemTO, BaseViewHolder> {
    public SystemAdapter(@NonNull List<SystemTO> data) {
        super(R.layout.system_item, data);
    }

    /**
     * Called by the base adapter for each bound row; all fields are handled in bindSystem.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, SystemTO systemTO) {
        // 绑定系统消息
        bindSystem(viewHolder, systemTO);
    }

    /**
     * 绑定消息item
     */
    protected void bindSystem(BaseViewHolder viewHolder, SystemTO systemTO) {
        // 头部标题
        if (!TextUtils.isEmpty(systemTO.getArticleTitle())) {
            // Title and time are written only when non-empty; the content line between them is
            // written on every bind.
            viewHolder.setText(R.id.tv_title, systemTO.getArticleTitle());
        }
        // 消息
        viewHolder.setText(R.id.tv_content, BaseApplication.getInstance().getString(R.string.system_message_content));
        // 时间
        if (!TextUtils.isEmpty(systemTO.getCreateTime())) {
            viewHolder.setText(R.id.tv_time, systemTO.getCreateTime());
        }
    }
}
