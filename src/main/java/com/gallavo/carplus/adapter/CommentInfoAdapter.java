/*
 * Binds AllInfoVO entries into the same comment_info_item layout as AllInfoAdapter. It hides the
 * display image and shows only the author avatar, title, author, comment count and time. The
 * constructor's data list is annotated as nullable.
 */
package com.gallavo.carplus.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.AllInfoVO;

import java.util.List;

public class CommentInfoAdapter extends BaseQuickAdapter<AllInfoVO, BaseViewHolder> {

    public CommentInfoAdapter(@Nullable List<AllInfoVO> data) {
        super(R.layout.comment_info_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AllInfoVO item) {
        bindInfo(helper, item);
    }

    protected void bindInfo(BaseViewHolder baseViewHolder, AllInfoVO info) {
        // setGone(false) sets iv_display to GONE, so the layout collapses its space and no image
        // request is made for it.
        baseViewHolder.setGone(R.id.iv_display, false);
        if (!TextUtils.isEmpty(info.getAvatarUrl())) {
            ImageView avatarIV = baseViewHolder.getView(R.id.iv_avatar);
            // With a URL, only centerCrop applies: there is no placeholder while loading and no
            // error image on failure.
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(BaseApplication.getInstance())
                    .load(info.getAvatarUrl())
                    .apply(options)
                    .into(avatarIV);
        } else {
            // Loading null cancels any earlier avatar request on the reused view and shows the
            // author avatar drawable through the error option.
            ImageView avatarIV = baseViewHolder.getView(R.id.iv_avatar);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.ic_author_avatar).error(R.drawable.ic_author_avatar);
            Glide.with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(options)
                    .into(avatarIV);
        }

        if (!TextUtils.isEmpty(info.getArticleTitle())) {
            baseViewHolder.setText(R.id.tv_title, info.getArticleTitle());
        }
        if (!TextUtils.isEmpty(info.getAuthorName())) {
            baseViewHolder.setText(R.id.tv_user_name, info.getAuthorName());
        }
        // An empty count falls back to "0". The title, author and time instead keep their existing
        // text when empty.
        if (!TextUtils.isEmpty(info.getCommentCount())) {
            baseViewHolder.setText(R.id.tv_comment_num, info.getCommentCount());
        } else {
            baseViewHolder.setText(R.id.tv_comment_num, "0");
        }
        if (!TextUtils.isEmpty(info.getCreateTime())) {
            baseViewHolder.setText(R.id.tv_time, info.getCreateTime());
        }


    }
}
