/*
 * Binds SystemCommentTO rows in one layout: an author avatar loaded with Glide and four text
 * fields (sub content, reply name, comment content and time), each written only when its value is
 * non-empty.
 */
package com.gallavo.carplus.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.SystemCommentTO;

import java.util.List;

public class SystemCommentAdapter extends BaseQuickAdapter<SystemCommentTO, BaseViewHolder> {
    public SystemCommentAdapter(@NonNull List<SystemCommentTO> data) {
        super(R.layout.system_system_item, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SystemCommentTO systemCommentTO) {
        // 绑定系统消息
        bindSystemComment(viewHolder, systemCommentTO);
    }

    /**
     * 绑定消息item
     */
    protected void bindSystemComment(BaseViewHolder viewHolder, SystemCommentTO systemCommentTO) {
        // 作者头像
        if (!TextUtils.isEmpty(systemCommentTO.getAvatarUrl())) {
            // No request is started for an empty URL, so the view keeps whatever it showed before.
            ImageView headImage = viewHolder.getView(R.id.iv_avatar);
            // Unlike the search lists, no disk cache strategy is set, so Glide's default caching
            // applies.
            RequestOptions requestOptions = new RequestOptions().centerCrop().fallback(R.drawable.ic_author_avatar);
            Glide
                    .with(BaseApplication.getInstance())
                    .load(systemCommentTO.getAvatarUrl())
                    .apply(requestOptions)
                    .into(headImage);
        }
        // 消息
        if (!TextUtils.isEmpty(systemCommentTO.getSubContent())) {
            // The sub content goes to tv_comment_title and the reply name to tv_author; each
            // setText is skipped on an empty value.
            viewHolder.setText(R.id.tv_comment_title, systemCommentTO.getSubContent());
        }
        // 作者
        if (!TextUtils.isEmpty(systemCommentTO.getReplyName())) {
            viewHolder.setText(R.id.tv_author, systemCommentTO.getReplyName());
        }
        // 文章内容
        if (!TextUtils.isEmpty(systemCommentTO.getCommentContent())) {
            viewHolder.setText(R.id.tv_content, systemCommentTO.getCommentContent());
        }
        // 时间
        if (!TextUtils.isEmpty(systemCommentTO.getCreateTime())) {
            // Time is shown as the string the item holds, with no formatting.
            viewHolder.setText(R.id.tv_time, systemCommentTO.getCreateTime());
        }
    }
}
