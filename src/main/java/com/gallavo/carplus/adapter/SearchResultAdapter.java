/*
 * Binds search result rows, using the same row layout as the search list, on top of
 * RemoveItemAdapter. bindSearchResult sets the tv_history_title header from isShowTip, then loads
 * the main image and author avatar with Glide, falling back to bundled drawables for empty URLs,
 * and fills title, author, comment count and time when each is non-empty.
 */
package com.gallavo.carplus.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.base.RemoveItemAdapter;
import com.gallavo.common.bean.SearchResultTo;

import java.util.List;

public class SearchResultAdapter extends RemoveItemAdapter<SearchResultTo, BaseViewHolder> {
    public SearchResultAdapter(List<SearchResultTo> data) {
        super(R.layout.search_history_hot_item, data);
    }

    /**
     * bindSearchResult is protected, so a subclass can replace the binding while convert stays the
     * entry point.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchResultTo searchResultTo) {
        bindSearchResult(baseViewHolder, searchResultTo);
    }

    /**
     * 绑定搜索结果
     */
    protected void bindSearchResult(BaseViewHolder viewHolder, SearchResultTo searchResultTo) {
        // 热搜结果头部
        if (searchResultTo.isShowTip()) {
            // When shown, the header text is set to a fixed literal here rather than read from the
            // item; when hidden it is removed from layout with setGone.
            viewHolder.setVisible(R.id.tv_history_title, true);
            viewHolder.setText(R.id.tv_history_title, "搜索结果");
        } else {
            viewHolder.setGone(R.id.tv_history_title, false);
        }
        // 绑定主要图片
        if (!TextUtils.isEmpty(searchResultTo.getImg())) {
            ImageView topicImage = viewHolder.getView(R.id.iv_display);
            // A present URL is center-cropped and cached on disk in both original and transformed
            // form.
            RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide
                    .with(BaseApplication.getInstance())
                    .load(searchResultTo.getImg())
                    .apply(requestOptions)
                    .into(topicImage);
        } else {
            ImageView topicImage = viewHolder.getView(R.id.iv_display);
            // Null is loaded on purpose: Glide then shows the fallback drawable and drops any
            // image from the row's earlier binding.
            RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.drawable.ic_default_car).fallback(R.drawable.ic_default_car);
            Glide
                    .with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(requestOptions)
                    .into(topicImage);
        }
        // 绑定作者头像
        if (!TextUtils.isEmpty(searchResultTo.getAuthorAvatar())) {
            ImageView headImage = viewHolder.getView(R.id.iv_avatar);
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            Glide
                    .with(BaseApplication.getInstance())
                    .load(searchResultTo.getAuthorAvatar())
                    .apply(requestOptions)
                    .into(headImage);
        } else {
            ImageView headImage = viewHolder.getView(R.id.iv_avatar);
            // The default avatar serves as both error and fallback drawable, so an empty URL shows
            // it.
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_author_avatar).fallback(R.drawable.ic_author_avatar).centerCrop();
            Glide
                    .with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(requestOptions)
                    .into(headImage);
        }
        // 绑定文章标题
        if (!TextUtils.isEmpty(searchResultTo.getArticleTitle())) {
            // An empty title, name, count or time skips its setText, leaving that view as it was.
            viewHolder.setText(R.id.tv_title, searchResultTo.getArticleTitle());
        }
        // 绑定作者名字
        if (!TextUtils.isEmpty(searchResultTo.getAuthorName())) {
            viewHolder.setText(R.id.tv_user_name, searchResultTo.getAuthorName());
        }
        // 绑定评论数量
        if (!TextUtils.isEmpty(searchResultTo.getNum())) {
            viewHolder.setText(R.id.tv_comment_num, searchResultTo.getNum());
        }
        // 绑定发布时间
        if (!TextUtils.isEmpty(searchResultTo.getCreateTime())) {
            viewHolder.setText(R.id.tv_time, searchResultTo.getCreateTime());
        }
    }
}
