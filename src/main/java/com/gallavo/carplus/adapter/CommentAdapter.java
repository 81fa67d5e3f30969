/*
 * Binds CommentVO entries into comment_item rows: the content, article title, creation time and
 * category name each go to their own TextView.
 */
package com.gallavo.carplus.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.bean.CommentVO;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentVO, BaseViewHolder> {

    public CommentAdapter(List<CommentVO> data) {
        super(R.layout.comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentVO item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder baseViewHolder, CommentVO commentVO) {

        // Each field is written only when non-empty. A null or empty value leaves that TextView
        // with whatever text it already had, such as the layout default or the text from an
        // earlier bind.
        if (!TextUtils.isEmpty(commentVO.getContent())) {
            baseViewHolder.setText(R.id.tv_comment_info, commentVO.getContent());
        }
        if (!TextUtils.isEmpty(commentVO.getArticleTitle())) {
            baseViewHolder.setText(R.id.tv_comment_title, commentVO.getArticleTitle());
        }
        if (!TextUtils.isEmpty(commentVO.getCreateTime())) {
            baseViewHolder.setText(R.id.tv_comment_time, commentVO.getCreateTime());
        }
        if (!TextUtils.isEmpty(commentVO.getCategoryName())) {
            baseViewHolder.setText(R.id.tv_comment_type, commentVO.getCategoryName());
        }

    }
}
