/*
 * Turns tag labels into TagInfo lists and keeps a list of selected tags in order as tags are
 * picked or dropped, returning that list joined with full-width commas. joinSelectedTags edits
 * originTags in place when it is non-null. On select it either replaces a custom tag or inserts in
 * order, using findFirstUnmatchedIndex and findInsertIndex to find the position.
 */
package com.gallavo.common.weidget.tag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagUtils {

    /**
     * 构建标签数据
     */
    public static List<TagItemView.TagInfo> buildTags(List<String> allTags, List<String> chooseTags) {
        List<TagItemView.TagInfo> tags = new ArrayList<>();
        // A null allTags yields an empty list, not null.
        if (allTags != null) {
            for (String label : allTags) {
                TagItemView.TagInfo tagInfo = new TagItemView.TagInfo();
                tagInfo.setText(label);
                // chooseTags must be non-null whenever allTags is.
                tagInfo.setChecked(chooseTags.contains(label));
                tags.add(tagInfo);
            }
        }
        return tags;
    }

    /**
     * 标签输入
     *
     * @param allTags    所有标签列表
     * @param tag        选择的标签
     * @param replaceAll 是否替换，true、无条件数目个替换，false、根据allTags和originTags的实际位置，插入。 【如果是从前到后逐个完成，使用false, 如果是添加自定义，使用true】
     * @return 标签以逗号分隔的字符串
     */
    public static String joinSelectedTags(List<String> allTags, List<String> originTags, final String tag, boolean select, boolean replaceAll) {
        if (allTags == null) {
            allTags = new ArrayList<>();
        }
        if (originTags == null) {
            originTags = new ArrayList<>();
        }
        if (select) {//select
            if (replaceAll) {
                // A custom tag is one in originTags that is not in allTags. With allTags [A, B],
                // origin [A, X] and tag Y, X at index 1 is replaced, giving [A, Y]; with no custom
                // tag, Y is appended.
                int replaceIndex = findFirstUnmatchedIndex(allTags, originTags);
                if (replaceIndex < 0) {
                    originTags.add(tag);
                } else {
                    originTags.set(replaceIndex, tag);
                }
            } else {//insert 实现从前到后方式
                // Keeps originTags in allTags order: with allTags [A, B, C, D], origin [A, C] and
                // tag B, B goes to index 1, giving [A, B, C].
                originTags.add(findInsertIndex(allTags, originTags, tag), tag);
            }
        } else {//缺省删除
            if (originTags.contains(tag)) {
                // remove(Object) drops only the first match, so other copies of a duplicated tag
                // stay.
                originTags.remove(tag);
            }
        }

        String tags = "";
        if (originTags.isEmpty()) {
            tags = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (String label : originTags) {
                builder.append(label).append(TagItemView.SEPARATOR_FULLWIDTH);
            }
            // Each label is followed by one separator character, so cutting off the last character
            // gives "A，B" for [A, B].
            tags = builder.toString().substring(0, builder.toString().length() - 1);
        }

        return tags;
    }

    /**
     * 找到一个合适的位置进行插入，找前一个位置，这里有三种情形：
     * 1、从前到后完全按排序，符合条件，前一个位置为加一，
     * 2、从后向前依然按照排序插入，符合条件，也是按前一个位置加一插入，
     * 3、随机点击，此时没有办法，认为前面没有，index为0
     */
    private static int findInsertIndex(final List<String> allPre, List<String> allPost, String tag) {
        // A tag absent from allPre gives -2, so the loop is skipped and the tag goes to the front.
        int preIndex = allPre.indexOf(tag) - 1;
        int index = 0;//实在没找到，由于前面可能是空，认为前面没有合适的index，即设置为index
        for (int i = preIndex; i >= 0; i--) {
            String preFoundStr = allPre.get(i);
            int tempIndex = allPost.indexOf(preFoundStr);
            if (tempIndex >= 0) {
                index = tempIndex + 1;
                break;
            }
        }
        return index;
    }

    /**
     * 找到一个需要替换的位置，即 before 中第一个不在 all 里的标签的下标，没有则返回 -1
     */
    private static int findFirstUnmatchedIndex(final List<String> all, final List<String> before) {
        if (all == null || before == null)
            return -1;

        Iterator<String> iterator = before.iterator();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            if (!all.contains(tag)) {
                // All earlier entries matched, so indexOf returns this entry's own position.
                return before.indexOf(tag);
            }
        }
        return -1;
    }

}
