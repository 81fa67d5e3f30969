/*
 * Binds search rows in one layout: bindSearch first shows or removes the ll_title header from the
 * item's showTip flag, then bindSearchContent loads the main image and author avatar with Glide
 * and fills title, author name, comment count and time. Empty image URLs load null so the default
 * car or avatar drawable appears; empty text fields are skipped.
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
import com.gallavo.common.bean.SearchVO;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchVO, BaseViewHolder> {
    public SearchAdapter(List<SearchVO> data) {
        super(R.layout.search_history_hot_item, data);
    }

    /**
     * Called by the base adapter for each bound row, recycled ones included, which is why the
     * header is set both ways.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchVO searchVO) {
        bindSearch(baseViewHolder, searchVO);
    }

    /**
     * 绑定搜索item
     */
    protected void bindSearch(BaseViewHolder viewHolder, SearchVO searchVO) {
        // 绑定搜索tip
        bindSearchTip(viewHolder, searchVO);
        // 绑定搜索内容
        bindSearchContent(viewHolder, searchVO);
    }

    /**
     * 绑定搜索头部
     */
    private void bindSearchTip(BaseViewHolder viewHolder, SearchVO searchVO) {
        // 热门搜索默认显示
        if (searchVO.getShowTip()) {
            // setVisible keeps the header, while setGone with false removes it from layout so rows
            // without a tip take no header space.
            viewHolder.setVisible(R.id.ll_title, true);
        } else {
            viewHolder.setGone(R.id.ll_title, false);
        }
    }

    /**
     * 绑定搜索的结果
     */
    private void bindSearchContent(BaseViewHolder viewHolder, SearchVO searchVO) {
        // 绑定主要图片
        if (!TextUtils.isEmpty(searchVO.getImgUrl())) {
            ImageView topicImage = viewHolder.getView(R.id.iv_display);
            // DiskCacheStrategy.ALL keeps both the downloaded data and the center-cropped result
            // on disk.
            RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide
                    .with(BaseApplication.getInstance())
                    .load(searchVO.getImgUrl())
                    .apply(requestOptions)
                    .into(topicImage);
        } else {
            // 设置默认图片
            ImageView topicImage = viewHolder.getView(R.id.iv_display);
            // Loading null applies the fallback drawable and replaces any earlier request on the
            // recycled view; the Object cast resolves the overloaded load call.
            RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.drawable.ic_default_car).fallback(R.drawable.ic_default_car);
            Glide
                    .with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(requestOptions)
                    .into(topicImage);
        }
        // 绑定作者头像
        if (!TextUtils.isEmpty(searchVO.getAvatarUrl())) {
            ImageView headImage = viewHolder.getView(R.id.iv_avatar);
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            Glide
                    .with(BaseApplication.getInstance())
                    .load(searchVO.getAvatarUrl())
                    .apply(requestOptions)
                    .into(headImage);
        } else {
            ImageView headImage = viewHolder.getView(R.id.iv_avatar);
            // Same options as the other default avatar paths, built in a different order; these
            // RequestOptions setters give the same result in either order.
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_author_avatar).fallback(R.drawable.ic_author_avatar).centerCrop();
            Glide
                    .with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(requestOptions)
                    .into(headImage);
        }
        // 绑定文章标题
        if (!TextUtils.isEmpty(searchVO.getTitle())) {
            // Each text field is written only when non-empty, so an empty value leaves the view's
            // current text.
            viewHolder.setText(R.id.tv_title, searchVO.getTitle());
        }
        // 绑定作者名字
        if (!TextUtils.isEmpty(searchVO.getAuthorName())) {
            viewHolder.setText(R.id.tv_user_name, searchVO.getAuthorName());
        }
        // 绑定评论数量
        if (!TextUtils.isEmpty(searchVO.getCommentNum())) {
            viewHolder.setText(R.id.tv_comment_num, searchVO.getCommentNum());
        }
        // 绑定发布时间
        if (!TextUtils.isEmpty(searchVO.getCreateTime())) {
            viewHolder.setText(R.id.tv_time, searchVO.getCreateTime());
        }
    }
}
