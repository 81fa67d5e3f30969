/*
 * Binds ContactsVO entries into car_info_list_item rows, each with an optional index header, an
 * avatar and a name. bindContact hides the header and stops early for a null entry. Otherwise it
 * shows the header only when the entry asks for it and loads the avatar with Glide. It also
 * registers llayout_list as a clickable child, so the adapter's child-click listener receives taps
 * on it.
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
import com.gallavo.common.bean.ContactsVO;

import java.util.List;

public class CarInfoAdapter extends BaseQuickAdapter<ContactsVO, BaseViewHolder> {

    public CarInfoAdapter(List<ContactsVO> data) {
        super(R.layout.car_info_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsVO item) {
        bindContact(helper, item);
    }


    protected void bindContact(BaseViewHolder baseViewHolder, ContactsVO contact) {
        // For a null contact only the header is hidden. The avatar and name keep whatever the
        // recycled row showed before.
        if (contact != null) {
            if (contact.isShowTip()) {
                baseViewHolder.setVisible(R.id.tv_index, true);
                // When the header is shown but the index is empty, tv_index keeps its existing
                // text.
                if (!TextUtils.isEmpty(contact.getIndex())) {
                    baseViewHolder.setText(R.id.tv_index, contact.getIndex());
                }
            } else {
                baseViewHolder.setGone(R.id.tv_index, false);
            }
        } else {
            baseViewHolder.setGone(R.id.tv_index, false);
            return;
        }

        if (!TextUtils.isEmpty(contact.getImgUrl())) {
            ImageView avatarIV = baseViewHolder.getView(R.id.iv_avatar);
            RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(BaseApplication.getInstance())
                    .load(contact.getImgUrl())
                    .apply(options)
                    .into(avatarIV);
        } else {
            ImageView avatarIV = baseViewHolder.getView(R.id.iv_avatar);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.ic_author_avatar).error(R.drawable.ic_author_avatar);
            Glide.with(BaseApplication.getInstance())
                    .load((Object) null)
                    .apply(options)
                    .into(avatarIV);
        }


        if (!TextUtils.isEmpty(contact.getName())) {
            baseViewHolder.setText(R.id.tv_name, contact.getName());
        }

        // Taps on llayout_list go to the adapter's OnItemChildClickListener along with this row's
        // position.
        baseViewHolder.addOnClickListener(R.id.llayout_list);


    }


}
