/*
 * Holds the tag list and builds one TagItemView per tag for a TagContainer. The container calls
 * createView for each index during refreshTags, and updateTags swaps the list and asks the linked
 * container to rebuild. mode decides whether a view is bound with bindTag or with a per-position
 * type.
 */
package com.gallavo.common.weidget.tag;

import android.content.Context;
import android.support.annotation.IntDef;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TagAdapter {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ADD = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {TYPE_NORMAL, TYPE_ADD})
    public @interface TagType {
    }

    //Data
    private List<TagItemView.TagInfo> tags;
    private TagItemView.OnTagClickListener clickListener;

    private Context context;
    private int mode;

    //view
    private TagContainer container;

    public TagAdapter(Context context, @TagItemView.SelectMode int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * 通过位置设置控件的 label 内容
     */
    public View createView(int position) {

        //(1)创建
        TagItemView.TagInfo tagInfo = getTags().get(position);
        TagItemView itemView = new TagItemView(context);
        // In MODE_SINGLE the view uses its built-in click toggle; otherwise the position's type is
        // passed in as the bind mode.
        if (mode == TagItemView.MODE_SINGLE) {
            itemView.bindTag(tagInfo);
        } else {
            itemView.bindTagWithMode(getItemType(position), tagInfo);
        }
        itemView.setOnTagClickListener(clickListener);
        return itemView;
    }

    @TagType
    private int getItemType(int position) {
        // Only an index equal to the list size is TYPE_ADD; the index of any existing tag is
        // TYPE_NORMAL.
        return position == getTags().size() ? TYPE_ADD : TYPE_NORMAL;
    }

    public void setClickListener(TagItemView.OnTagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTags(List<TagItemView.TagInfo> tags) {
        // A null list is ignored and the previous tags are kept.
        if (tags != null) {
            this.tags = tags;
        }
    }

    public void setContainer(TagContainer container) {
        this.container = container;
    }

    public void updateTags(List<TagItemView.TagInfo> tags) {
        // Without a container there is nothing to redraw, so the new list is not stored either.
        if (tags == null || container == null) {
            return;
        }
        this.tags = tags;
        container.refreshTags();
    }

    public List<TagItemView.TagInfo> getTags() {
        return tags;
    }
}
