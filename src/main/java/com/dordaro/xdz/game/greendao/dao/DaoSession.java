/*
 * Holds one DAO per entity for one session. The constructor clones each DaoConfig that DaoMaster
 * registered, gives each clone the requested identity scope, and builds the DAO on that clone. It
 * then registers each DAO under its entity class so AbstractDaoSession's generic methods can find
 * the DAO for an entity they are given. clear() empties every identity cache, and the getters
 * return the same DAO instances for the life of the session.
 */
package com.dordaro.xdz.game.greendao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dordaro.xdz.game.greendao.bean.ApkDownloadCacheBean;
import com.dordaro.xdz.game.greendao.bean.ApkDownloadRecordBean;
import com.dordaro.xdz.game.greendao.bean.CommontCardRecordBean;
import com.dordaro.xdz.game.greendao.bean.HomeRecommendGreendaoBean;
import com.dordaro.xdz.game.greendao.bean.HotGameGreendaoBean;
import com.dordaro.xdz.game.greendao.bean.PopularityCardGreendaoBean;
import com.dordaro.xdz.game.greendao.bean.SearchGameRecordBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields so clear() can reach the identity scope of each entity.
     */
    private final DaoConfig apkDownloadCacheBeanDaoConfig;
    private final DaoConfig apkDownloadRecordBeanDaoConfig;
    private final DaoConfig commontCardRecordBeanDaoConfig;
    private final DaoConfig homeRecommendGreendaoBeanDaoConfig;
    private final DaoConfig hotGameGreendaoBeanDaoConfig;
    private final DaoConfig popularityCardGreendaoBeanDaoConfig;
    private final DaoConfig searchGameRecordBeanDaoConfig;

    /**
     * Each DAO is created once in the constructor and is never replaced.
     */
    private final ApkDownloadCacheBeanDao apkDownloadCacheBeanDao;
    private final ApkDownloadRecordBeanDao apkDownloadRecordBeanDao;
    private final CommontCardRecordBeanDao commontCardRecordBeanDao;
    private final HomeRecommendGreendaoBeanDao homeRecommendGreendaoBeanDao;
    private final HotGameGreendaoBeanDao hotGameGreendaoBeanDao;
    private final PopularityCardGreendaoBeanDao popularityCardGreendaoBeanDao;
    private final SearchGameRecordBeanDao searchGameRecordBeanDao;

    /**
     * daoConfigMap must contain a config for every DAO class read below; a missing entry leaves
     * get returning null and the constructor fails.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope is set on this session's own config object rather than on
        // the entry in DaoMaster's map, which every session reads.
        apkDownloadCacheBeanDaoConfig = daoConfigMap.get(ApkDownloadCacheBeanDao.class).clone();
        // The type decides caching: Session keeps loaded entities in a cache, while None keeps
        // none.
        apkDownloadCacheBeanDaoConfig.initIdentityScope(type);

        apkDownloadRecordBeanDaoConfig = daoConfigMap.get(ApkDownloadRecordBeanDao.class).clone();
        apkDownloadRecordBeanDaoConfig.initIdentityScope(type);

        commontCardRecordBeanDaoConfig = daoConfigMap.get(CommontCardRecordBeanDao.class).clone();
        commontCardRecordBeanDaoConfig.initIdentityScope(type);

        homeRecommendGreendaoBeanDaoConfig = daoConfigMap.get(HomeRecommendGreendaoBeanDao.class).clone();
        homeRecommendGreendaoBeanDaoConfig.initIdentityScope(type);

        hotGameGreendaoBeanDaoConfig = daoConfigMap.get(HotGameGreendaoBeanDao.class).clone();
        hotGameGreendaoBeanDaoConfig.initIdentityScope(type);

        popularityCardGreendaoBeanDaoConfig = daoConfigMap.get(PopularityCardGreendaoBeanDao.class).clone();
        popularityCardGreendaoBeanDaoConfig.initIdentityScope(type);

        searchGameRecordBeanDaoConfig = daoConfigMap.get(SearchGameRecordBeanDao.class).clone();
        searchGameRecordBeanDaoConfig.initIdentityScope(type);

        // Built only after every config has its identity scope, and each DAO gets this session.
        apkDownloadCacheBeanDao = new ApkDownloadCacheBeanDao(apkDownloadCacheBeanDaoConfig, this);
        apkDownloadRecordBeanDao = new ApkDownloadRecordBeanDao(apkDownloadRecordBeanDaoConfig, this);
        commontCardRecordBeanDao = new CommontCardRecordBeanDao(commontCardRecordBeanDaoConfig, this);
        homeRecommendGreendaoBeanDao = new HomeRecommendGreendaoBeanDao(homeRecommendGreendaoBeanDaoConfig, this);
        hotGameGreendaoBeanDao = new HotGameGreendaoBeanDao(hotGameGreendaoBeanDaoConfig, this);
        popularityCardGreendaoBeanDao = new PopularityCardGreendaoBeanDao(popularityCardGreendaoBeanDaoConfig, this);
        searchGameRecordBeanDao = new SearchGameRecordBeanDao(searchGameRecordBeanDaoConfig, this);

        // Maps each entity class to its DAO, which is how generic session calls such as
        // insert(entity) pick the table.
        registerDao(ApkDownloadCacheBean.class, apkDownloadCacheBeanDao);
        registerDao(ApkDownloadRecordBean.class, apkDownloadRecordBeanDao);
        registerDao(CommontCardRecordBean.class, commontCardRecordBeanDao);
        registerDao(HomeRecommendGreendaoBean.class, homeRecommendGreendaoBeanDao);
        registerDao(HotGameGreendaoBean.class, hotGameGreendaoBeanDao);
        registerDao(PopularityCardGreendaoBean.class, popularityCardGreendaoBeanDao);
        registerDao(SearchGameRecordBean.class, searchGameRecordBeanDao);
    }
    
    /**
     * Empties the identity caches so later loads read from the database again; the DAOs stay
     * usable afterwards.
     */
    public void clear() {
        apkDownloadCacheBeanDaoConfig.clearIdentityScope();
        apkDownloadRecordBeanDaoConfig.clearIdentityScope();
        commontCardRecordBeanDaoConfig.clearIdentityScope();
        homeRecommendGreendaoBeanDaoConfig.clearIdentityScope();
        hotGameGreendaoBeanDaoConfig.clearIdentityScope();
        popularityCardGreendaoBeanDaoConfig.clearIdentityScope();
        searchGameRecordBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance on every call, as do the other getters.
     */
    public ApkDownloadCacheBeanDao getApkDownloadCacheBeanDao() {
        return apkDownloadCacheBeanDao;
    }

    public ApkDownloadRecordBeanDao getApkDownloadRecordBeanDao() {
        return apkDownloadRecordBeanDao;
    }

    public CommontCardRecordBeanDao getCommontCardRecordBeanDao() {
        return commontCardRecordBeanDao;
    }

    public HomeRecommendGreendaoBeanDao getHomeRecommendGreendaoBeanDao() {
        return homeRecommendGreendaoBeanDao;
    }

    public HotGameGreendaoBeanDao getHotGameGreendaoBeanDao() {
        return hotGameGreendaoBeanDao;
    }

    public PopularityCardGreendaoBeanDao getPopularityCardGreendaoBeanDao() {
        return popularityCardGreendaoBeanDao;
    }

    public SearchGameRecordBeanDao getSearchGameRecordBeanDao() {
        return searchGameRecordBeanDao;
    }

}
