/*
 * Binds AllInfoVO entries into comment_info_item rows through BaseQuickAdapter, which calls
 * convert for each visible row. convert hands the row straight to bindAllInfo. bindAllInfo loads
 * the cover and avatar images with Glide, then fills the title, author, comment count and time.
 * Both image views get a Glide request on every bind, either with a URL or with null, so a
 * recycled row never keeps the request from its earlier item.
 */
package com.gallavo.carplus.adapter;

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

public class AllInfoAdapter extends BaseQuickAdapter<AllInfoVO, BaseViewHolder> {

    public AllInfoAdapter(List<AllInfoVO> data) {
        super(R.layout.comment_info_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AllInfoVO item) {
        bindAllInfo(helper, item);
    }

    protected void bindAllInfo(BaseViewHolder baseViewHolder, AllInfoVO info) {

        if (!TextUtils.isEmpty(info.getImg())) {
            ImageView displayIV = baseViewHolder.getView(R.id.iv_display);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_car).error(R.drawable.ic_default_car);
            // Glide requests are tied to the application context from BaseApplication, so they
            // follow the app's lifecycle rather than the hosting screen's.
            Glide.with(BaseApplication.getInstance())
                    .load(info.getImg())
                    .apply(options)
                    .into(displayIV);
        } else {
            ImageView displayIV = baseViewHolder.getView(R.id.iv_display);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_car).error(R.drawable.ic_default_car);
            // Loading null still replaces any earlier request on this recycled view. With no
            // fallback drawable set, Glide shows the error drawable, which here is the same
            // default car image.
            Glide.with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(options)
                    .into(displayIV);
        }
        if (!TextUtils.isEmpty(info.getAvatarUrl())) {
            ImageView avatarIV = baseViewHolder.getView(R.id.iv_avatar);
            RequestOptions options = new RequestOptions().
                    placeholder(R.drawable.ic_author_avatar).
                    error(R.drawable.ic_author_avatar).
                    centerCrop();
            Glide.with(BaseApplication.getInstance())
                    .load(info.getAvatarUrl())
                    .apply(options)
                    .into(avatarIV);
        } else {
            ImageView avatarIV = baseViewHolder.getView(R.id.iv_avatar);
            RequestOptions options = new RequestOptions().
                    placeholder(R.drawable.ic_author_avatar).
                    error(R.drawable.ic_author_avatar).
                    centerCrop();
            Glide.with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(options)
                    .into(avatarIV);
        }
        // Title, author name and time are set even when null or empty, which clears the TextView
        // instead of leaving the text of an earlier bind.
        baseViewHolder.setText(R.id.tv_title, info.getArticleTitle());
        baseViewHolder.setText(R.id.tv_user_name, info.getAuthorName());
        // A null or empty count shows "0", so the count view is never blank.
        if (!TextUtils.isEmpty(info.getCommentCount())) {
            baseViewHolder.setText(R.id.tv_comment_num, info.getCommentCount());
        } else {
            baseViewHolder.setText(R.id.tv_comment_num,"0");
        }
        baseViewHolder.setText(R.id.tv_time, info.getCreateTime());

    }
}
