/*
 * Binds CollectItemVO entries into collect_info_item rows of a RemoveItemAdapter list and reports
 * taps to a SlideMenuListener. bindCollect first fills the images and text through
 * fillCollectItem. It then wires the delete button and the row body to the listener, and each
 * passes the row's adapter position. The listener is given once at construction and may be null,
 * in which case taps do nothing.
 */
package com.gallavo.carplus.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.base.RemoveItemAdapter;
import com.gallavo.common.bean.CollectItemVO;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class CollectAdapter extends RemoveItemAdapter<CollectItemVO, BaseViewHolder> {

    /**
     * Receives onDeleteClick and onItemClick with an adapter position. Every call is guarded by a
     * null check, so a null listener is accepted.
     */
    private SlideMenuListener listener;

    public CollectAdapter(List<CollectItemVO> data, SlideMenuListener listener) {
        super(R.layout.collect_info_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectItemVO item) {
        bindCollect(helper, item);
    }

    // 填充CollectItemVo数据
    protected void bindCollect(final BaseViewHolder baseViewHolder, CollectItemVO collectItem) {
        fillCollectItem(baseViewHolder, collectItem);
        // The delete view is looked up on each bind, and a new click listener replaces the
        // previous one, so a recycled row reports only its current item.
        TextView deleteTV = baseViewHolder.getView(R.id.tv_delete);
        if (deleteTV != null) {
            deleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when the tap happens, not when the row was bound,
                        // so it stays correct after earlier rows are removed or inserted. During a
                        // pending layout it can be RecyclerView.NO_POSITION (-1), and that value
                        // is passed on as is.
                        listener.onDeleteClick(baseViewHolder.getAdapterPosition());
                    }
                }
            });
        }
        // Tapping the row body reports onItemClick for that position, so the listener can open
        // that row.
        AutoLinearLayout itemLayout = baseViewHolder.getView(R.id.llayout_item);
        if (itemLayout != null) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {

                        listener.onItemClick(baseViewHolder.getAdapterPosition());
                    }
                }
            });
        }


    }

    // 填充数据
    private void fillCollectItem(BaseViewHolder baseViewHolder, CollectItemVO data) {
        if (!TextUtils.isEmpty(data.getImg())) {
            ImageView displayIV = baseViewHolder.getView(R.id.iv_display);
            RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(BaseApplication.getInstance())
                    .load(data.getImg())
                    .apply(options)
                    .into(displayIV);
        } else {
            ImageView displayIV = baseViewHolder.getView(R.id.iv_display);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_car).error(R.drawable.ic_default_car);
            Glide.with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(options)
                    .into(displayIV);
        }
        if (!TextUtils.isEmpty(data.getAvatarUrl())) {
            ImageView avatarIV = baseViewHolder.getView(R.id.iv_avatar);
            // When an avatar URL is present, it loads with no placeholder or error image, unlike
            // the empty-URL branch below.
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(BaseApplication.getInstance())
                    .load(data.getAvatarUrl())
                    .apply(options)
                    .into(avatarIV);
        } else {
            ImageView avatarIV = baseViewHolder.getView(R.id.iv_avatar);
            // Loading null replaces any earlier request on the reused avatar view and shows the
            // author avatar drawable as the error image.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_author_avatar).error(R.drawable.ic_author_avatar).centerCrop();
            Glide.with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(options)
                    .into(avatarIV);
        }

        // Each text field is set only when non-empty. An empty value leaves the TextView's
        // existing text in place.
        if (!TextUtils.isEmpty(data.getArticleTitle())) {
            baseViewHolder.setText(R.id.tv_title, data.getArticleTitle());
        }
        if (!TextUtils.isEmpty(data.getAuthorName())) {
            baseViewHolder.setText(R.id.tv_user_name, data.getAuthorName());
        }
        if (!TextUtils.isEmpty(data.getNum())) {
            baseViewHolder.setText(R.id.tv_comment_num, data.getNum());
        }
        if (!TextUtils.isEmpty(data.getCreateTime())) {
            baseViewHolder.setText(R.id.tv_time, data.getCreateTime());
        }
    }


}
