package com.gallavo.common.db;

import com.gallavo.common.bean.SearchVO;
import com.gallavo.common.bean.UserInfo;

import java.util.Map;

import org.greenrobot.a.c_2;
import org.greenrobot.a.f.d_2;
import org.greenrobot.a.g.a_2;

public class DaoSession extends c_2 {

    private final a_2 userInfoDaoConfig;

    private final a_2 searchVODaoConfig;

    private final UserInfoDao userInfoDao;

    private final SearchVODao searchVODao;


    public DaoSession(org.greenrobot.a.d.a_2 db, d_2 identityScopeType, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // The DAO objects are built only after both configs have been given identityScopeType.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).a();
        userInfoDaoConfig.a(identityScopeType);

        searchVODaoConfig = daoConfigMap.get(SearchVODao.class).a();
        searchVODaoConfig.a(identityScopeType);

        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        searchVODao = new SearchVODao(searchVODaoConfig, this);

        // Each entity class is mapped to exactly one DAO.
        registerDao(UserInfo.class, userInfoDao);
        registerDao(SearchVO.class, searchVODao);
    }

    public void clear() {
        // Covers both DAO configs. A further DAO would need its config cleared here too.
        userInfoDaoConfig.c();
        searchVODaoConfig.c();
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public SearchVODao getSearchVODao() {
        return searchVODao;
    }

}
