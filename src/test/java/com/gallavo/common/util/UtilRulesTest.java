/*
 * Checks two util rules directly. The first is how ContactsComparator orders brands by their index
 * letter, including one with no index. The second is what StringUtils.getRealPathFromUri returns
 * for a plain file path and for a content URI.
 */
package com.gallavo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.ContactsVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rules of the utils that the brand list and the image upload rest on, for input a screen test does not reach.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void brandsWithoutAnIndexSortAfterTheOthers() {
        // Lower-case a sorts before upper-case B, which natural char order would reverse, so case
        // does not decide the order; the null index goes last rather than throwing.
        List<ContactsVO> brands = new ArrayList<>(Arrays.asList(
                new ContactsVO(null, "none"), new ContactsVO("B", "Benz"), new ContactsVO("a", "Audi")));

        Collections.sort(brands, new ContactsComparator());

        List<String> names = new ArrayList<>();
        for (ContactsVO brand : brands) {
            names.add(brand.getName());
        }
        assertEquals(Arrays.asList("Audi", "Benz", "none"), names);
    }

    @Test
    public void imagePathIsThePlainPathOrNoneForAnUnknownContentUri() {
        BaseApplication context = BaseApplication.getInstance();

        assertEquals("/sdcard/a.jpg", StringUtils.getRealPathFromUri(context, Uri.parse("/sdcard/a.jpg")));
        // No provider serves this media URI in the test, and the expected answer is null.
        assertNull(StringUtils.getRealPathFromUri(context, Uri.parse("content://media/external/images/media/9")));
    }
}
