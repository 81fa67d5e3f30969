/*
 * Binds the home feed's rows through the BaseMultiItemQuickAdapter base class, which inflates the
 * layout registered for each item's type and calls convert for every bound row. convert hands off
 * to bindHomeInfo, which branches on the holder's view type. A comment row shows one of two blocks
 * chosen by the item's showTip flag, filled by bindFirstCommentItem or bindCommentItem from the
 * same comment object; a topic row toggles its tip and more views and fills article fields. Unless
 * an early return cuts it short, each bind ends by registering both more views for child clicks.
 */
package com.gallavo.carplus.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.ArticleImageParser;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.ArticleItemVO;
import com.gallavo.common.bean.HomeInfoItem;

import java.util.List;

/**
 * Home feed list with two row layouts. Each HomeInfoItem must report item type COMMENT or TOPIC,
 * because only those two types are registered with a layout.
 */
public class HomeInfoAdapter extends BaseMultiItemQuickAdapter<HomeInfoItem, BaseViewHolder> {
    public HomeInfoAdapter(List<HomeInfoItem> data) {
        super(data);
        // 设置adapter不同型的item
        addItemType(HomeInfoItem.COMMENT, R.layout.home_info_comment_item);
        // COMMENT is the comment row and TOPIC is the topic row. bindHomeInfo switches on the same
        // types, so a new type needs both an addItemType call and a case.
        addItemType(HomeInfoItem.TOPIC, R.layout.home_info_topic_item);
    }

    /**
     * The base adapter calls this for each row it binds, and rows reuse views from earlier
     * positions, so every visibility change below is made in both directions rather than only when
     * needed.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeInfoItem item) {
        bindHomeInfo(helper, item);
    }

    /**
     * 绑定不同布局的数据
     */
    protected void bindHomeInfo(BaseViewHolder viewHolder, HomeInfoItem homeInfoItem) {
        // Any view type other than COMMENT or TOPIC binds no data but still gets the click
        // registration below.
        switch (viewHolder.getItemViewType()) {
            case HomeInfoItem.COMMENT:
                // 首页评论tip默认显示
                if (homeInfoItem.getHomeInfoVO().isShowTip()) {
                    // 对应展示view
                    viewHolder.setVisible(R.id.ll_first, true);
                    // setGone with false removes the view from layout, while setVisible only
                    // switches between visible and invisible, so the hidden block here takes no
                    // space.
                    viewHolder.setGone(R.id.ll_second, false);
                    // 绑定展示数据
                    bindFirstCommentItem(viewHolder, homeInfoItem);
                } else {
                    // 对应展示view
                    viewHolder.setGone(R.id.ll_first, false);
                    viewHolder.setVisible(R.id.ll_second, true);
                    // 绑定其他评论item
                    bindCommentItem(viewHolder, homeInfoItem);
                }
                break;
            // The tip and more views follow the showTip and showMore flags independently; for
            // example showTip true with showMore false shows tv_topic_tip and removes
            // tv_topic_more.
            case HomeInfoItem.TOPIC:
                // 首页tip默认显示
                if (homeInfoItem.getHomeInfoVO().isShowTip()) {
                    viewHolder.setVisible(R.id.tv_topic_tip, true);
                } else {
                    viewHolder.setGone(R.id.tv_topic_tip, false);
                }
                // 首页更多默认显示
                if (homeInfoItem.getHomeInfoVO().isShowMore()) {
                    viewHolder.setVisible(R.id.tv_topic_more, true);
                } else {
                    viewHolder.setGone(R.id.tv_topic_more, false);
                }
                // 绑定中间item数据
                ArticleItemVO articleItemVO = homeInfoItem.getHomeInfoVO().getHomeTopicInfoVO();
                // A null topic object skips every field and the arrow, but the toggles above and
                // the click registrations after the switch still run; the title is the only field
                // here set without an emptiness check.
                if (articleItemVO != null) {
                    // 作者头像
                    if (!TextUtils.isEmpty(articleItemVO.getAvatarUrl())) {
                        ImageView headImage = viewHolder.getView(R.id.iv_avatar);
                        // Glide is given the application instance, so the load follows the
                        // application's lifecycle rather than a screen's; a new load into the same
                        // ImageView replaces any request it held.
                        Glide
                                .with(BaseApplication.getInstance())
                                .load(articleItemVO.getAvatarUrl())
                                .into(headImage);
                    }
                    // 文章标题
                    viewHolder.setText(R.id.tv_title, articleItemVO.getTitle());
                    // 展示图片
                    if (!TextUtils.isEmpty(ArticleImageParser.getFirstImageUrl(articleItemVO.getImg()))) {
                        // getFirstImageUrl runs twice on the same getImg() value, once for the
                        // check and once for the load; an empty result starts no request for
                        // iv_display.
                        ImageView topicImage = viewHolder.getView(R.id.iv_display);
                        Glide
                                .with(BaseApplication.getInstance())
                                .load(ArticleImageParser.getFirstImageUrl(articleItemVO.getImg()))
                                .into(topicImage);
                    }
                    // 作者
                    if (!TextUtils.isEmpty(articleItemVO.getAuthor())) {
                        // Author, time and comment count are each written only when non-empty, so
                        // an empty value leaves the text the view already had.
                        viewHolder.setText(R.id.tv_nick_name, articleItemVO.getAuthor());
                    }
                    // 发布时间
                    if (!TextUtils.isEmpty(articleItemVO.getCtime())) {
                        viewHolder.setText(R.id.tv_time, articleItemVO.getCtime());
                    }
                    // 评论数量
                    if (!TextUtils.isEmpty(articleItemVO.getCommentCount())) {
                        viewHolder.setText(R.id.tv_number, articleItemVO.getCommentCount());
                    }
                    TextView moreComment = viewHolder.getView(R.id.tv_topic_more);
                    if (null == moreComment) {
                        // A layout without tv_topic_more ends the whole bind here, which also
                        // skips the two addOnClickListener calls at the end of bindHomeInfo.
                        return;
                    }
                    // 全部评论点击箭头设置
                    Drawable imgArrow = moreComment.getResources().getDrawable(R.drawable.ic_arrow);
                    // setCompoundDrawables draws a drawable inside the bounds it already has, so
                    // they are set from its minimum size first; with the default empty bounds the
                    // arrow would not appear.
                    imgArrow.setBounds(0, 0, imgArrow.getMinimumWidth(), imgArrow.getMinimumHeight());
                    moreComment.setCompoundDrawablePadding(12);//设置图片和title之间的间距
                    moreComment.setCompoundDrawables(null, null, imgArrow, null);
                }
                break;
            default:
                break;
        }
        // 绑定监听事件
        viewHolder.addOnClickListener(R.id.tv_topic_more);
        // Registering tv_comment_more as well as tv_topic_more lets the adapter's child-click
        // listener receive taps on either row's more view, whichever branch ran.
        viewHolder.addOnClickListener(R.id.tv_comment_more);
    }

    /**
     * 默认显示第一条评论信息
     */
    private void bindFirstCommentItem(BaseViewHolder viewHolder, HomeInfoItem homeInfoItem) {
        // 第一条评论
        ArticleItemVO commentItemVO = homeInfoItem.getHomeInfoVO().getCommentInfoVO();
        // Fills ll_first from getCommentInfoVO() using the _first view ids; a null object leaves
        // the whole block as it was.
        if (commentItemVO != null) {
            // 作者头像
            if (!TextUtils.isEmpty(commentItemVO.getAvatarUrl())) {
                ImageView headImage = viewHolder.getView(R.id.iv_avatar_first);
                Glide
                        .with(BaseApplication.getInstance())
                        .load(commentItemVO.getAvatarUrl())
                        .into(headImage);
            }
            // 文章标题
            if (!TextUtils.isEmpty(commentItemVO.getTitle())) {
                viewHolder.setText(R.id.tv_title_first, commentItemVO.getTitle());
            }
            // 展示图片
            if (!TextUtils.isEmpty(commentItemVO.getArticleImg())) {
                ImageView topicImage = viewHolder.getView(R.id.iv_display_first);
                Glide
                        .with(BaseApplication.getInstance())
                        .load(commentItemVO.getArticleImg())
                        .into(topicImage);
            }
            // 作者
            if (!TextUtils.isEmpty(commentItemVO.getAuthor())) {
                viewHolder.setText(R.id.tv_nick_name_first, commentItemVO.getAuthor());
            }
            // 发布时间
            if (!TextUtils.isEmpty(commentItemVO.getCtime())) {
                viewHolder.setText(R.id.tv_time_first, commentItemVO.getCtime());
            }
            // 评论数量
            if (!TextUtils.isEmpty(commentItemVO.getCommentCount())) {
                viewHolder.setText(R.id.tv_number_first, commentItemVO.getCommentCount());
                // The message icon is attached only when a count is present, and the null check
                // skips it for a layout without tv_number_first instead of failing.
                TextView commentNum = viewHolder.getView(R.id.tv_number_first);
                if (null != commentNum) {
                    // 评论图片左边添加drawable
                    Drawable commentButton = commentNum.getResources().getDrawable(R.drawable.ic_message);
                    commentButton.setBounds(0, 0, commentButton.getMinimumWidth(), commentButton.getMinimumHeight());
                    commentNum.setCompoundDrawablePadding(8);//设置图片和title之间的间距
                    commentNum.setCompoundDrawables(commentButton, null, null, null);
                }
            }
        }
    }

    /**
     * 绑定第一条之后评论的不同view
     */
    private void bindCommentItem(BaseViewHolder viewHolder, HomeInfoItem homeInfoItem) {
        // 全部评论默认显示
        if (homeInfoItem.getHomeInfoVO().isShowMore()) {
            // Only this path sets tv_comment_more from showMore; bindFirstCommentItem never
            // touches it.
            viewHolder.setVisible(R.id.tv_comment_more, true);
        } else {
            viewHolder.setGone(R.id.tv_comment_more, false);
        }
        // 绑定文章内容
        ArticleItemVO itemVO = homeInfoItem.getHomeInfoVO().getCommentInfoVO();
        // Reads the same getCommentInfoVO() as the first-comment path but writes the unsuffixed
        // view ids instead of the _first ones.
        if (itemVO != null) {
            // 作者头像
            if (!TextUtils.isEmpty(itemVO.getAvatarUrl())) {
                ImageView headImage = viewHolder.getView(R.id.iv_avatar);
                Glide
                        .with(BaseApplication.getInstance())
                        .load(itemVO.getAvatarUrl())
                        .into(headImage);
            }
            // 文章标题
            if (!TextUtils.isEmpty(itemVO.getTitle())) {
                viewHolder.setText(R.id.tv_title, itemVO.getTitle());
            }
            // 展示图片
            if (!TextUtils.isEmpty(itemVO.getArticleImg())) {
                ImageView topicImage = viewHolder.getView(R.id.iv_display);
                Glide
                        .with(BaseApplication.getInstance())
                        .load(itemVO.getArticleImg())
                        .into(topicImage);
            }
            // 作者
            if (!TextUtils.isEmpty(itemVO.getAuthor())) {
                viewHolder.setText(R.id.tv_nick_name, itemVO.getAuthor());
            }
            // 发布时间
            if (!TextUtils.isEmpty(itemVO.getCtime())) {
                viewHolder.setText(R.id.tv_time, itemVO.getCtime());
            }
            // 评论数量
            if (!TextUtils.isEmpty(itemVO.getCommentCount())) {
                viewHolder.setText(R.id.tv_number, itemVO.getCommentCount());
                TextView commentNum = viewHolder.getView(R.id.tv_number);
                if (null == commentNum) {
                    // Returning here when tv_number is missing also skips the arrow on
                    // tv_comment_more below; bindHomeInfo still registers the clicks after this
                    // returns.
                    return;
                }
                // 评论图片左边添加drawable
                Drawable commentButton = commentNum.getResources().getDrawable(R.drawable.ic_message);
                commentNum.setCompoundDrawablePadding(8);//设置图片和title之间的间距
                commentButton.setBounds(0, 0, commentButton.getMinimumWidth(), commentButton.getMinimumHeight());
                commentNum.setCompoundDrawables(commentButton, null, null, null);
            }
            TextView moreComment = viewHolder.getView(R.id.tv_comment_more);
            if (null != moreComment) {
                // 全部评论点击箭头设置
                Drawable imgArrow = moreComment.getResources().getDrawable(R.drawable.ic_arrow);
                imgArrow.setBounds(0, 0, imgArrow.getMinimumWidth(), imgArrow.getMinimumHeight());
                moreComment.setCompoundDrawablePadding(12);//设置图片和title之间的间距
                moreComment.setCompoundDrawables(null, null, imgArrow, null);
            }
        }
    }
}
