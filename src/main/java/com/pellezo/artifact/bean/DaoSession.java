/*
 * One greenDAO session holding the SearchBean DAO, built from DaoMaster's shared configuration
 * with the identity scope chosen for this session.
 */
package com.pellezo.artifact.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO of each entity for one session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchBeanDaoConfig;
    private final SearchBeanDao searchBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that this session's identity scope does not change the shared
        // config, which other sessions are built from.
        searchBeanDaoConfig = daoConfigMap.get(SearchBeanDao.class).clone();
        searchBeanDaoConfig.initIdentityScope(type);
        searchBeanDao = new SearchBeanDao(searchBeanDaoConfig, this);
        // Registration lets the session's generic methods route SearchBean entities to this DAO.
        registerDao(SearchBean.class, searchBeanDao);
    }

    public SearchBeanDao getSearchBeanDao() {
        return searchBeanDao;
    }
}
