/*
 * Holds one UserInfoDao and one SearchVODao bound to a shared database. Each DAO gets its own
 * clone of the master's config, so its identity scope (the cache of loaded entities keyed by id)
 * belongs to this session alone; clear() empties both caches.
 */
package com.gallavo.common.db;

import com.gallavo.common.bean.SearchVO;
import com.gallavo.common.bean.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userInfoDaoConfig;

    private final DaoConfig searchVODaoConfig;

    private final UserInfoDao userInfoDao;

    private final SearchVODao searchVODao;


    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so several sessions can each set a
        // different scope type.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(identityScopeType);

        searchVODaoConfig = daoConfigMap.get(SearchVODao.class).clone();
        searchVODaoConfig.initIdentityScope(identityScopeType);

        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        searchVODao = new SearchVODao(searchVODaoConfig, this);

        registerDao(UserInfo.class, userInfoDao);
        registerDao(SearchVO.class, searchVODao);
    }

    /**
     * After clear, later loads read fresh objects from the database instead of returning cached
     * instances.
     */
    public void clear() {
        userInfoDaoConfig.clearIdentityScope();
        searchVODaoConfig.clearIdentityScope();
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public SearchVODao getSearchVODao() {
        return searchVODao;
    }

}
