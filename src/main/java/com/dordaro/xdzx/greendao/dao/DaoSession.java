/*
 * Builds a session-local AdvertisementBeanDao from the config the master registered, using the
 * identity scope type the caller chose.
 */
package com.dordaro.xdzx.greendao.dao;

import com.dordaro.xdzx.greendao.bean.AdvertisementBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the app's one DAO, built on its config taken from daoConfigMap.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig advertisementBeanDaoConfig;

    private final AdvertisementBeanDao advertisementBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set up next belongs to this session alone, leaving the
        // master's shared config untouched.
        advertisementBeanDaoConfig = daoConfigMap.get(AdvertisementBeanDao.class).clone();
        advertisementBeanDaoConfig.initIdentityScope(type);

        advertisementBeanDao = new AdvertisementBeanDao(advertisementBeanDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession's generic entity calls find this
        // DAO.
        registerDao(AdvertisementBean.class, advertisementBeanDao);
    }

    public void clear() {
        // Empties this session's identity scope cache, so later loads read rows from the database
        // again.
        advertisementBeanDaoConfig.clearIdentityScope();
    }

    public AdvertisementBeanDao getAdvertisementBeanDao() {
        return advertisementBeanDao;
    }

}
