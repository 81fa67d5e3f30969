package com.gallavo.common.dao;

import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.SocialArr;
import com.gallavo.common.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

    @Test
    public void storedUserIsReadBackFromTheDatabase() {
        SocialArr wechat = new SocialArr();
        wechat.setIdentify_type("weixin");
        wechat.setIdentifier("wx-42");
        UserInfo user = new UserInfo(null, 12, "alice", "tok-1", "http://127.0.0.1/a.png", "13800000000", "extra",
                Collections.singletonList(wechat));
        UserInfoHelper.updateUserInfo(user);

        // drop the session's cached entities so the row is read from the database
        BaseApplication.getDaoSession().clear();
        UserInfo stored = UserInfoHelper.obtainUserInfo();

        assertNotSame(user, stored);
        assertEquals(12, stored.getUserId());
        assertEquals("alice", stored.getAccountName());
        assertEquals("tok-1", stored.getToken());
        assertEquals("13800000000", stored.getMobile());
        assertEquals(1, stored.getSocialArr().size());
        assertEquals("wx-42", stored.getSocialArr().get(0).getIdentifier());
    }

    @Test
    public void newUserReplacesTheOldOneAndClearingLeavesNone() {
        UserInfoHelper.updateUserInfo(new UserInfo(null, 12, "alice", "tok-1", null, "13800000000", null, null));
        UserInfoHelper.updateUserInfo(new UserInfo(null, 13, "bob", "tok-2", null, "13900000000", null, null));

        assertEquals(1, UserInfoHelper.queryAllUserInfo().size());
        assertEquals("tok-2", UserInfoHelper.obtainUserInfo().getToken());
        assertNull(UserInfoHelper.obtainUserInfo().getSocialArr());

        UserInfoHelper.deleteUserInfo();
        assertNull(UserInfoHelper.obtainUserInfo());
    }
}
