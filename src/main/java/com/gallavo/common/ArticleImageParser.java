/*
 * Turns an article's image field into a single URL for display, and accepts both its plain and its
 * list form.
 */
package com.gallavo.common;

import android.text.TextUtils;

import com.gallavo.common.bean.ArticleImgList;
import com.gallavo.common.bean.ArticleImgVO;
import com.gallavo.common.util.JsonUtils;
import com.gallavo.common.util.LogUtils;
import com.google.gson.JsonSyntaxException;

/**
 * Reads an article's img field. It holds either one plain image URL or a JSON object
 * {"list":[{"url":..., "name":..., "uid":...}, ...]} (ArticleImgList).
 */
public class ArticleImageParser {

    /**
     * The plain URL as it is, or the first non-empty url of the list; null when there is none or
     * the JSON can't be read.
     */
    public static String getFirstImageUrl(String img) {
        if (TextUtils.isEmpty(img)) {
            return null;
        }
        String value = img.trim();
        // Only a value starting with a brace is parsed as JSON; anything else, once trimmed,
        // counts as the URL itself.
        if (!value.startsWith("{")) {
            return value;
        }
        try {
            ArticleImgList imgList = JsonUtils.fromJson(value, ArticleImgList.class);
            if (imgList != null && imgList.getList() != null) {
                // Entries that are null or have an empty url are skipped, so a list with url ""
                // and then url "b" yields "b".
                for (ArticleImgVO imgVO : imgList.getList()) {
                    if (imgVO != null && !TextUtils.isEmpty(imgVO.getUrl())) {
                        return imgVO.getUrl();
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            // Only this exception is caught here; it falls through to return null.
            LogUtils.warn("ArticleImageParser", "unreadable img: " + img);
        }
        return null;
    }
}
