/*
 * Checks through Robolectric that UserInfoHelper keeps a UserInfo in the database. One test shows
 * its social list survives a real read-back. The other shows that saving a second user leaves only
 * that one stored. Each test writes with updateUserInfo and reads with obtainUserInfo or
 * queryAllUserInfo.
 */
package com.gallavo.common.dao;

import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.SocialArr;
import com.gallavo.common.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

    /** The social list goes through its converter to the database and back (the session's cache is dropped). */
    @Test
    public void socialListIsReadBackFromTheDatabase() {
        SocialArr wechat = new SocialArr();
        wechat.setIdentify_type("weixin");
        wechat.setIdentifier("wx-42");
        UserInfoHelper.updateUserInfo(new UserInfo(null, 12, "alice", "tok-1", null, "13800000000", null,
                Collections.singletonList(wechat)));

        // Without this the session could hand back the very object that was saved, and the
        // assertions would pass without the list ever being read from storage.
        BaseApplication.getDaoSession().clear();
        UserInfo stored = UserInfoHelper.obtainUserInfo();

        assertEquals(1, stored.getSocialArr().size());
        assertEquals("weixin", stored.getSocialArr().get(0).getIdentify_type());
        assertEquals("wx-42", stored.getSocialArr().get(0).getIdentifier());
    }

    @Test
    public void newUserReplacesTheOldOne() {
        UserInfoHelper.updateUserInfo(new UserInfo(null, 12, "alice", "tok-1", null, "13800000000", null, null));
        UserInfoHelper.updateUserInfo(new UserInfo(null, 13, "bob", "tok-2", null, "13900000000", null, null));

        // Two saves leave exactly one row, and it holds the second user's token.
        assertEquals(1, UserInfoHelper.queryAllUserInfo().size());
        assertEquals("tok-2", UserInfoHelper.obtainUserInfo().getToken());
    }
}
