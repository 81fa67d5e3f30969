/*
 * Banner items are drawn by handing each path object unchanged to Glide, which loads it into the
 * ImageView the banner supplies.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader backed by Glide | 使用Glide加载Banner图片
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

}
