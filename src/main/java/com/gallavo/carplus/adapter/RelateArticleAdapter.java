/*
 * Binds a single-layout list of related articles: each row loads a main image and an author avatar
 * with Glide, falling back to bundled drawables when a URL is empty, then fills title, author
 * name, comment count and time.
 */
package com.gallavo.carplus.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.ArticlesTO;

import java.util.List;

public class RelateArticleAdapter extends BaseQuickAdapter<ArticlesTO, BaseViewHolder> {
    public RelateArticleAdapter(@NonNull List<ArticlesTO> data) {
        super(R.layout.comment_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ArticlesTO articlesTO) {
        // 绑定文章
        bindArticle(viewHolder, articlesTO);
    }

    /**
     * 文章绑定
     */
    protected void bindArticle(BaseViewHolder viewHolder, ArticlesTO articlesTO) {
        // 图片
        if (!TextUtils.isEmpty(articlesTO.getImg())) {
            // A present URL is center-cropped and, with DiskCacheStrategy.ALL, cached on disk both
            // as downloaded and as transformed.
            ImageView displayImage = viewHolder.getView(R.id.iv_display);
            RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide
                    .with(BaseApplication.getInstance())
                    .load(articlesTO.getImg())
                    .apply(requestOptions)
                    .into(displayImage);
        } else {
            // 设置默认图片
            ImageView displayImage = viewHolder.getView(R.id.iv_display);
            // With no URL, null is loaded so Glide shows the fallback drawable, and the new
            // request into the view replaces any image left from a recycled row; the cast to
            // Object picks one load overload, since a bare null matches several.
            RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.drawable.ic_default_car).fallback(R.drawable.ic_default_car);
            Glide
                    .with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(requestOptions)
                    .into(displayImage);
        }
        //作者头像
        if (!TextUtils.isEmpty(articlesTO.getAuthorAvatar())) {
            ImageView avatarImage = viewHolder.getView(R.id.iv_avatar);
            // Only centerCrop applies to a present avatar URL; the default avatar is used when the
            // URL is empty.
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            Glide
                    .with(BaseApplication.getInstance())
                    .load(articlesTO.getAuthorAvatar())
                    .apply(requestOptions)
                    .into(avatarImage);
        } else {
            // 设置默认图片
            ImageView avatarImage = viewHolder.getView(R.id.iv_avatar);
            // Same null-model fallback as the main image, with the avatar drawable for both error
            // and fallback. The text fields that follow are written with no emptiness check, so
            // every bind replaces them.
            RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.drawable.ic_author_avatar).fallback(R.drawable.ic_author_avatar);
            Glide
                    .with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(requestOptions)
                    .into(avatarImage);
        }
        // 文章标题
        viewHolder.setText(R.id.tv_title, articlesTO.getArticleTitle());
        // 姓名
        viewHolder.setText(R.id.tv_user_name, articlesTO.getAuthorName());
        // 评论数量
        viewHolder.setText(R.id.tv_comment_num, articlesTO.getNum());
        // 时间
        viewHolder.setText(R.id.tv_time, articlesTO.getCreateTime());
    }
}
