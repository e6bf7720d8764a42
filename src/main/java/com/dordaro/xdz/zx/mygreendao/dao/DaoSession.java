/*
 * Per-session container that builds one DAO for each entity type from the configs DaoMaster
 * registered. Each config is cloned before its identity scope is set up, so every session keeps
 * its own entity cache and the master's map is left unchanged. The DAOs are then registered by
 * entity class with the base session, which lets its generic insert, load and query methods find
 * the right DAO.
 */
package com.dordaro.xdz.zx.mygreendao.dao;

import com.dordaro.xdz.zx.mygreendao.bean.NewsGreendaoBean;
import com.dordaro.xdz.zx.mygreendao.bean.VideoGreendaoBean;

import java.util.Map;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig newsGreendaoBeanDaoConfig;
    private final DaoConfig videoGreendaoBeanDaoConfig;

    private final NewsGreendaoBeanDao newsGreendaoBeanDao;
    private final VideoGreendaoBeanDao videoGreendaoBeanDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
                    daoConfigMap) {
        super(db);

        // get returns null for a DAO class DaoMaster did not register, and the clone call would
        // then throw a NullPointerException.
        newsGreendaoBeanDaoConfig = daoConfigMap.get(NewsGreendaoBeanDao.class).clone();
        newsGreendaoBeanDaoConfig.initIdentityScope(type);

        videoGreendaoBeanDaoConfig = daoConfigMap.get(VideoGreendaoBeanDao.class).clone();
        videoGreendaoBeanDaoConfig.initIdentityScope(type);

        newsGreendaoBeanDao = new NewsGreendaoBeanDao(newsGreendaoBeanDaoConfig, this);
        videoGreendaoBeanDao = new VideoGreendaoBeanDao(videoGreendaoBeanDaoConfig, this);

        registerDao(NewsGreendaoBean.class, newsGreendaoBeanDao);
        registerDao(VideoGreendaoBean.class, videoGreendaoBeanDao);
    }
    
    public void clear() {
        newsGreendaoBeanDaoConfig.clearIdentityScope();
        videoGreendaoBeanDaoConfig.clearIdentityScope();
    }

    public NewsGreendaoBeanDao getNewsGreendaoBeanDao() {
        return newsGreendaoBeanDao;
    }

    public VideoGreendaoBeanDao getVideoGreendaoBeanDao() {
        return videoGreendaoBeanDao;
    }

}
