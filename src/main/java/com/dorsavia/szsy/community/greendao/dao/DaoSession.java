/*
 * Holds the three DAOs for one session. It clones each shared DaoConfig so this session gets its
 * own identity scope of the requested type, builds the DAOs on those copies, and registers them by
 * entity class for the base session's generic operations. clear() empties the caches of
 * already-loaded entities without touching the database.
 */
package com.dorsavia.szsy.community.greendao.dao;

import com.dorsavia.szsy.community.greendao.bean.GroupUserBean;
import com.dorsavia.szsy.community.greendao.bean.SearchRecordBean;
import com.dorsavia.szsy.community.greendao.bean.TribeIsFristBean;

import java.util.Map;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig groupUserBeanDaoConfig;
    private final DaoConfig searchRecordBeanDaoConfig;
    private final DaoConfig tribeIsFristBeanDaoConfig;

    private final GroupUserBeanDao groupUserBeanDao;
    private final SearchRecordBeanDao searchRecordBeanDao;
    private final TribeIsFristBeanDao tribeIsFristBeanDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions made by the same
        // DaoMaster. If the DAO class was not registered there, get returns null and this line
        // fails.
        groupUserBeanDaoConfig = daoConfigMap.get(GroupUserBeanDao.class).clone();
        groupUserBeanDaoConfig.initIdentityScope(type);

        searchRecordBeanDaoConfig = daoConfigMap.get(SearchRecordBeanDao.class).clone();
        searchRecordBeanDaoConfig.initIdentityScope(type);

        tribeIsFristBeanDaoConfig = daoConfigMap.get(TribeIsFristBeanDao.class).clone();
        tribeIsFristBeanDaoConfig.initIdentityScope(type);

        // Each DAO takes its config's identity scope when it is built, so initIdentityScope must
        // run first.
        groupUserBeanDao = new GroupUserBeanDao(groupUserBeanDaoConfig, this);
        searchRecordBeanDao = new SearchRecordBeanDao(searchRecordBeanDaoConfig, this);
        tribeIsFristBeanDao = new TribeIsFristBeanDao(tribeIsFristBeanDaoConfig, this);

        registerDao(GroupUserBean.class, groupUserBeanDao);
        registerDao(SearchRecordBean.class, searchRecordBeanDao);
        registerDao(TribeIsFristBean.class, tribeIsFristBeanDao);
    }

    /**
     * After clearing, later loads build new entity objects instead of returning cached instances.
     */
    public void clear() {
        groupUserBeanDaoConfig.clearIdentityScope();
        searchRecordBeanDaoConfig.clearIdentityScope();
        tribeIsFristBeanDaoConfig.clearIdentityScope();
    }

    public GroupUserBeanDao getGroupUserBeanDao() {
        return groupUserBeanDao;
    }

    public SearchRecordBeanDao getSearchRecordBeanDao() {
        return searchRecordBeanDao;
    }

    public TribeIsFristBeanDao getTribeIsFristBeanDao() {
        return tribeIsFristBeanDao;
    }

}
