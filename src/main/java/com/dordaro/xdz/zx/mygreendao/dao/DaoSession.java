package com.dordaro.xdz.zx.mygreendao.dao;

import com.dordaro.xdz.zx.mygreendao.bean.NewsGreendaoBean;
import com.dordaro.xdz.zx.mygreendao.bean.VideoGreendaoBean;

import java.util.Map;

import org.greenrobot.greendao.b.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds one DAO per entity, each built on its own config taken from daoConfigMap.
 */
public class DaoSession extends c_2 {

    private final a_2 newsGreendaoBeanDaoConfig;
    private final a_2 videoGreendaoBeanDaoConfig;

    private final NewsGreendaoBeanDao newsGreendaoBeanDao;
    private final VideoGreendaoBeanDao videoGreendaoBeanDao;

    public DaoSession(org.greenrobot.greendao.a.a_2 db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, a_2>
                    daoConfigMap) {
        super(db);

        // Map.get returns null for a DAO class that DaoMaster never registered, and the chained
        // call then throws NullPointerException.
        newsGreendaoBeanDaoConfig = daoConfigMap.get(NewsGreendaoBeanDao.class).a();
        newsGreendaoBeanDaoConfig.a(type);

        videoGreendaoBeanDaoConfig = daoConfigMap.get(VideoGreendaoBeanDao.class).a();
        videoGreendaoBeanDaoConfig.a(type);

        // The configs above must be set up before the DAOs are constructed from them.
        newsGreendaoBeanDao = new NewsGreendaoBeanDao(newsGreendaoBeanDaoConfig, this);
        videoGreendaoBeanDao = new VideoGreendaoBeanDao(videoGreendaoBeanDaoConfig, this);

        // Maps each bean class to its DAO. A new entity needs a config, a DAO and a line here.
        registerDao(NewsGreendaoBean.class, newsGreendaoBeanDao);
        registerDao(VideoGreendaoBean.class, videoGreendaoBeanDao);
    }
    
    /**
     * Covers both configs; a DAO added to this session needs its config listed here too.
     */
    public void clear() {
        newsGreendaoBeanDaoConfig.c();
        videoGreendaoBeanDaoConfig.c();
    }

    public NewsGreendaoBeanDao getNewsGreendaoBeanDao() {
        return newsGreendaoBeanDao;
    }

    public VideoGreendaoBeanDao getVideoGreendaoBeanDao() {
        return videoGreendaoBeanDao;
    }

}
