/*
 * Fills a vote list row from a VoteItemVO. It sets the comment count, time, author name, title,
 * vote info and vote time as text, and loads the author avatar and a display image. Each field is
 * written only when its string is non-empty, so an empty value sets nothing on its view.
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
import com.gallavo.common.bean.VoteItemVO;

import java.util.List;

public class VoteAdapter extends BaseQuickAdapter<VoteItemVO, BaseViewHolder> {

    /**
     * data is a raw List, and its items must be VoteItemVO for convert to accept them.
     */
    public VoteAdapter(List data) {
        super(R.layout.vote_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteItemVO item) {
        bindVote(helper, item);
    }

    /**
     * bindVote is protected, so a subclass can change the binding by overriding it while convert
     * keeps calling it.
     */
    protected void bindVote(BaseViewHolder helper, VoteItemVO item) {
        if (!TextUtils.isEmpty(item.getCommentNum())) {
            helper.setText(R.id.tv_comment_num, item.getCommentNum());
        }
        if (!TextUtils.isEmpty(item.getTime())) {
            helper.setText(R.id.tv_time, item.getTime());
        }
        if (!TextUtils.isEmpty(item.getAuthor())) {
            helper.setText(R.id.tv_user_name, item.getAuthor());
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_title, item.getTitle());
        }
        if (!TextUtils.isEmpty(item.getVoteInfo())) {
            helper.setText(R.id.tv_vote_info, item.getVoteInfo());
        }
        if (!TextUtils.isEmpty(item.getVoteTime())) {
            helper.setText(R.id.tv_vote_time, item.getVoteTime());
        }
        if (!TextUtils.isEmpty(item.getAuthorAvatar())) {
            ImageView iconIV = helper.getView(R.id.iv_avatar);
            // The avatar loads with Glide's default options, unlike the display image below.
            Glide.with(BaseApplication.getInstance()).load(item.getAuthorAvatar()).into(iconIV);
        }

        if (!TextUtils.isEmpty(item.getImgUrl())) {
            ImageView iconIV = helper.getView(R.id.iv_display);
            // The display image is center-cropped and cached on disk as both the source image and
            // the transformed result.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(BaseApplication.getInstance()).load(item.getImgUrl()).apply(requestOptions).into(iconIV);
        }
    }
}
