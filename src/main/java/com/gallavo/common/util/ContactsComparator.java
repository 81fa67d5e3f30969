/*
 * Orders contacts by their index text, ignoring case and using the default-locale Collator, and
 * puts contacts whose index is null or empty after all others.
 */
package com.gallavo.common.util;

import android.text.TextUtils;

import com.gallavo.common.bean.ContactsVO;

import java.text.Collator;
import java.util.Comparator;

/**
 * 联系人比较器
 */
@SuppressWarnings("unused")
public class ContactsComparator implements Comparator<Object> {
    private Collator collator = Collator.getInstance();

    @Override
    public int compare(Object lhs, Object rhs) {
        // Each argument is cast to ContactsVO, so a list holding any other type throws
        // ClassCastException here.
        return compareByIndex((ContactsVO) lhs, (ContactsVO) rhs);
    }

    public int compareByIndex(ContactsVO lhs, ContactsVO rhs) {
        if (!TextUtils.isEmpty(lhs.getIndex()) && !TextUtils.isEmpty(rhs.getIndex())) {
            String index1 = lhs.getIndex().toLowerCase();
            String index2 = rhs.getIndex().toLowerCase();
            // Lowercasing first makes "A" and "a" produce equal keys; each call builds two fresh
            // CollationKeys.
            return collator.getCollationKey(index1).compareTo(collator.getCollationKey(index2));
        } else {
            // Contacts without an index sort after the others.
            return Boolean.compare(TextUtils.isEmpty(lhs.getIndex()), TextUtils.isEmpty(rhs.getIndex()));
        }
    }
}
