/*
 * Builds one DAO each for LabelInfo, MessageInfo, SpeechInfo and UserInfo from a shared map of
 * DaoConfig. Each DAO gets its own cloned config with an identity scope of the requested type.
 * Each DAO is registered against its entity class so the inherited AbstractDaoSession operations
 * can dispatch by class, while the typed getters hand out the same instances directly. clear()
 * empties the identity scopes of all four configs.
 */
package com.norvaza.speech.craft.dao;

import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig labelInfoDaoConfig;
    private final DaoConfig messageInfoDaoConfig;
    private final DaoConfig speechInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final LabelInfoDao labelInfoDao;
    private final MessageInfoDao messageInfoDao;
    private final SpeechInfoDao speechInfoDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);


        // The map must hold an entry for each of the four DAO classes; a missing one makes get
        // return null and clone throw NullPointerException. Cloning keeps initIdentityScope from
        // changing the shared map entry.
        labelInfoDaoConfig = daoConfigMap.get(LabelInfoDao.class).clone();
        labelInfoDaoConfig.initIdentityScope(type);

        messageInfoDaoConfig = daoConfigMap.get(MessageInfoDao.class).clone();
        messageInfoDaoConfig.initIdentityScope(type);

        speechInfoDaoConfig = daoConfigMap.get(SpeechInfoDao.class).clone();
        speechInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // Configs are cloned and scoped before the DAOs are built, since each DAO is constructed
        // from its finished config.
        labelInfoDao = new LabelInfoDao(labelInfoDaoConfig, this);
        messageInfoDao = new MessageInfoDao(messageInfoDaoConfig, this);
        speechInfoDao = new SpeechInfoDao(speechInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        registerDao(LabelInfo.class, labelInfoDao);
        registerDao(MessageInfo.class, messageInfoDao);
        registerDao(SpeechInfo.class, speechInfoDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Drops entities cached in the identity scopes, so later loads read from the database instead
     * of returning earlier cached instances.
     */
    public void clear() {
        labelInfoDaoConfig.clearIdentityScope();
        messageInfoDaoConfig.clearIdentityScope();
        speechInfoDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    public LabelInfoDao getLabelInfoDao() {
        return labelInfoDao;
    }

    public MessageInfoDao getMessageInfoDao() {
        return messageInfoDao;
    }

    public SpeechInfoDao getSpeechInfoDao() {
        return speechInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
