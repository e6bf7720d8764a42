/*
 * Maps HotGameGreendaoBean to the HOT_GAME_GREENDAO_BEAN table for greenDAO. Properties lists 16
 * columns by ordinal, and createTable and dropTable run the DDL. Both bindValues overloads write
 * an entity into statement parameters 1 to 16, which is the ordinal plus 1. Both readEntity
 * overloads read cursor columns offset+0 to offset+15 in that same order. The key type is Void, so
 * the key methods return null or false and rows can only be found by querying columns. The column
 * order in Properties, CREATE TABLE, binding and reading must stay identical, or values land in
 * the wrong fields.
 */
package com.dordaro.xdz.game.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dordaro.xdz.game.greendao.bean.HotGameGreendaoBean;

/**
 * DAO for table "HOT_GAME_GREENDAO_BEAN".
 * Cache of the home page hot games.
*/
public class HotGameGreendaoBeanDao extends AbstractDao<HotGameGreendaoBean, Void> {

    /**
     * The same quoted name appears in createTable and dropTable and must match this constant.
     */
    public static final String TABLENAME = "HOT_GAME_GREENDAO_BEAN";

    /**
     * Properties of entity HotGameGreendaoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, whether it is the primary key, and
         * column name; id is not a key here, only a TEXT column.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property GameName = new Property(1, String.class, "gameName", false, "GAME_NAME");
        public final static Property GameLogo = new Property(2, String.class, "gameLogo", false, "GAME_LOGO");
        public final static Property KeyWord = new Property(3, String.class, "keyWord", false, "KEY_WORD");
        public final static Property GameSize = new Property(4, String.class, "gameSize", false, "GAME_SIZE");
        public final static Property GameSlogan = new Property(5, String.class, "gameSlogan", false, "GAME_SLOGAN");
        /**
         * A primitive int, so the column is INTEGER NOT NULL and is bound and read without null
         * checks.
         */
        public final static Property SupportSystem = new Property(6, int.class, "supportSystem", false, "SUPPORT_SYSTEM");
        public final static Property GameType = new Property(7, String.class, "gameType", false, "GAME_TYPE");
        /**
         * A primitive long, stored as INTEGER NOT NULL.
         */
        public final static Property PublishTime = new Property(8, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property GameIntroduce = new Property(9, String.class, "gameIntroduce", false, "GAME_INTRODUCE");
        public final static Property GameVersion = new Property(10, String.class, "gameVersion", false, "GAME_VERSION");
        public final static Property DownloadAmount = new Property(11, int.class, "downloadAmount", false, "DOWNLOAD_AMOUNT");
        public final static Property AppName = new Property(12, String.class, "appName", false, "APP_NAME");
        public final static Property PackageName = new Property(13, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property KefuQq = new Property(14, String.class, "kefuQq", false, "KEFU_QQ");
        public final static Property QqGroup = new Property(15, String.class, "qqGroup", false, "QQ_GROUP");
    }


    /**
     * Builds the DAO without a session.
     */
    public HotGameGreendaoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession uses, which ties the DAO to that session.
     */
    public HotGameGreendaoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true produces CREATE TABLE IF NOT EXISTS "HOT_GAME_GREENDAO_BEAN" (...,
        // which leaves an existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID has no PRIMARY KEY or UNIQUE constraint, so several rows may share the same id.
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_GAME_GREENDAO_BEAN\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"GAME_NAME\" TEXT," + // 1: gameName
                "\"GAME_LOGO\" TEXT," + // 2: gameLogo
                "\"KEY_WORD\" TEXT," + // 3: keyWord
                "\"GAME_SIZE\" TEXT," + // 4: gameSize
                "\"GAME_SLOGAN\" TEXT," + // 5: gameSlogan
                "\"SUPPORT_SYSTEM\" INTEGER NOT NULL ," + // 6: supportSystem
                "\"GAME_TYPE\" TEXT," + // 7: gameType
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 8: publishTime
                "\"GAME_INTRODUCE\" TEXT," + // 9: gameIntroduce
                "\"GAME_VERSION\" TEXT," + // 10: gameVersion
                "\"DOWNLOAD_AMOUNT\" INTEGER NOT NULL ," + // 11: downloadAmount
                "\"APP_NAME\" TEXT," + // 12: appName
                "\"PACKAGE_NAME\" TEXT," + // 13: packageName
                "\"KEFU_QQ\" TEXT," + // 14: kefuQq
                "\"QQ_GROUP\" TEXT);"); // 15: qqGroup
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "HOT_GAME_GREENDAO_BEAN", which
        // does not fail when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_GAME_GREENDAO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotGameGreendaoBean entity) {
        // Statements can be reused between entities, and a null field skips its bind below, so
        // clearing first makes that field go in as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so ordinal 0 (id) binds at 1.
            stmt.bindString(1, id);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(2, gameName);
        }
 
        String gameLogo = entity.getGameLogo();
        if (gameLogo != null) {
            stmt.bindString(3, gameLogo);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(4, keyWord);
        }
 
        String gameSize = entity.getGameSize();
        if (gameSize != null) {
            stmt.bindString(5, gameSize);
        }
 
        String gameSlogan = entity.getGameSlogan();
        if (gameSlogan != null) {
            stmt.bindString(6, gameSlogan);
        }
        // Primitive fields are always bound; the int widens to the long that bindLong takes.
        stmt.bindLong(7, entity.getSupportSystem());
 
        String gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindString(8, gameType);
        }
        // Parameter 9 matches ordinal 8, PUBLISH_TIME.
        stmt.bindLong(9, entity.getPublishTime());
 
        String gameIntroduce = entity.getGameIntroduce();
        if (gameIntroduce != null) {
            stmt.bindString(10, gameIntroduce);
        }
 
        String gameVersion = entity.getGameVersion();
        if (gameVersion != null) {
            stmt.bindString(11, gameVersion);
        }
        // Parameter 12 matches ordinal 11, DOWNLOAD_AMOUNT.
        stmt.bindLong(12, entity.getDownloadAmount());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(13, appName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(14, packageName);
        }
 
        String kefuQq = entity.getKefuQq();
        if (kefuQq != null) {
            stmt.bindString(15, kefuQq);
        }
 
        String qqGroup = entity.getQqGroup();
        if (qqGroup != null) {
            // Parameter 16 is the last one, matching the 16 columns in CREATE TABLE.
            stmt.bindString(16, qqGroup);
        }
    }

    /**
     * The same binding for the platform SQLiteStatement; keep it identical to the
     * DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HotGameGreendaoBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(2, gameName);
        }
 
        String gameLogo = entity.getGameLogo();
        if (gameLogo != null) {
            stmt.bindString(3, gameLogo);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(4, keyWord);
        }
 
        String gameSize = entity.getGameSize();
        if (gameSize != null) {
            stmt.bindString(5, gameSize);
        }
 
        String gameSlogan = entity.getGameSlogan();
        if (gameSlogan != null) {
            stmt.bindString(6, gameSlogan);
        }
        stmt.bindLong(7, entity.getSupportSystem());
 
        String gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindString(8, gameType);
        }
        stmt.bindLong(9, entity.getPublishTime());
 
        String gameIntroduce = entity.getGameIntroduce();
        if (gameIntroduce != null) {
            stmt.bindString(10, gameIntroduce);
        }
 
        String gameVersion = entity.getGameVersion();
        if (gameVersion != null) {
            stmt.bindString(11, gameVersion);
        }
        stmt.bindLong(12, entity.getDownloadAmount());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(13, appName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(14, packageName);
        }
 
        String kefuQq = entity.getKefuQq();
        if (kefuQq != null) {
            stmt.bindString(15, kefuQq);
        }
 
        String qqGroup = entity.getQqGroup();
        if (qqGroup != null) {
            stmt.bindString(16, qqGroup);
        }
    }

    /**
     * Returns null because there is no key column to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public HotGameGreendaoBean readEntity(Cursor cursor, int offset) {
        HotGameGreendaoBean entity = new HotGameGreendaoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gameName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gameLogo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // keyWord
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gameSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gameSlogan
            cursor.getInt(offset + 6), // supportSystem
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gameType
            cursor.getLong(offset + 8), // publishTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // gameIntroduce
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gameVersion
            cursor.getInt(offset + 11), // downloadAmount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // appName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // packageName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // kefuQq
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // qqGroup
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HotGameGreendaoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGameName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGameLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeyWord(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGameSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGameSlogan(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSupportSystem(cursor.getInt(offset + 6));
        entity.setGameType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPublishTime(cursor.getLong(offset + 8));
        entity.setGameIntroduce(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGameVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownloadAmount(cursor.getInt(offset + 11));
        entity.setAppName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPackageName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setKefuQq(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setQqGroup(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * The row id returned by an insert is discarded because there is no key property to receive
     * it.
     */
    @Override
    protected final Void updateKeyAfterInsert(HotGameGreendaoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null because the entity has no key property.
     */
    @Override
    public Void getKey(HotGameGreendaoBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(HotGameGreendaoBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
