/*
 * Binds each topic row of a list: a cover image, a title, a subtitle, a share button and a nested
 * horizontal list of the topic's posts. A tap on a post in the nested list is passed up through
 * the ResultCallback given to the constructor. A tap on share goes through the outer adapter's
 * child-click handling. convert hands each row to bindTopicInfo, which a subclass can override.
 */
package com.gallavo.carplus.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.ArticleImageParser;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.TopicInfoAdapterVO;
import com.gallavo.common.bean.TopicInfoVO;
import com.gallavo.common.callback.ResultCallback;
import com.gallavo.common.util.CollectionUtils;

import java.util.List;

public class TopicInfoAdapter extends BaseQuickAdapter<TopicInfoVO, BaseViewHolder> {

    /**
     * Receives the post chosen in any row's nested list. It may be null, and then taps on posts
     * are ignored.
     */
    private ResultCallback<TopicInfoAdapterVO> itemClickListener;

    public TopicInfoAdapter(@Nullable List<TopicInfoVO> data, ResultCallback<TopicInfoAdapterVO> itemClickListener) {
        super(R.layout.topic_info_item, data);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfoVO item) {
        bindTopicInfo(helper, item);
    }

    protected void bindTopicInfo(final BaseViewHolder helper, final TopicInfoVO item) {
        // Uses the first image URL that ArticleImageParser finds in the topic's img field. An
        // empty or null result takes the placeholder branch below.
        if (!TextUtils.isEmpty(ArticleImageParser.getFirstImageUrl(item.getImg()))) {
            ImageView iconIV = helper.getView(R.id.iv_special_img);
            // DiskCacheStrategy.ALL keeps both the source image and the resized image on disk.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(BaseApplication.getInstance()).load(ArticleImageParser.getFirstImageUrl(item.getImg())).apply(requestOptions).into(iconIV);
        } else {
            ImageView iconIV = helper.getView(R.id.iv_special_img);
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_car)
                    .error(R.drawable.ic_default_car);
            // Loading null makes Glide drop any earlier request on this recycled view and show the
            // default car drawable, so a previous row's picture does not stay visible.
            Glide.with(BaseApplication.getInstance()).load((Object) null).apply(requestOptions).into(iconIV);
        }
        helper.setText(R.id.tv_topic_title, item.getTitle());
        helper.setText(R.id.tv_topic_subtitle, item.getSubtitle());

        // Registers the share icon with the outer adapter's item child click listener, so the host
        // handles sharing and receives the row position.
        helper.addOnClickListener(R.id.iv_topic_share);
        RecyclerView recyclerView = helper.getView(R.id.rv_horizontal);

        // Rows are recycled, so the inner list's layout manager and adapter are rebuilt on every
        // bind, and a topic without posts gets an empty one.
        if (recyclerView != null) {

            //Create LayoutManager
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            TopicInfoItemAdapter itemAdapter = new TopicInfoItemAdapter(null);

            //Adding data
            if (!CollectionUtils.isAnyEmpty(item.getPost())) {
                // The post list is set only when it is not empty; otherwise the inner adapter
                // keeps the empty data it was built with.
                itemAdapter.setNewData(item.getPost());
            }

            itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The inner adapter holds TopicInfoAdapterVO items, so this cast holds.
                    // getItem returns null for a position out of range, and that case is skipped.
                    TopicInfoAdapterVO subItem = (TopicInfoAdapterVO) adapter.getItem(position);
                    if (subItem != null && itemClickListener != null) {
                        itemClickListener.onSelected(subItem);
                    }
                }
            });
            recyclerView.setAdapter(itemAdapter);
        }
    }
}
