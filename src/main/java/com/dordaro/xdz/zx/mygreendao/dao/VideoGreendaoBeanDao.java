/*
 * Maps VideoGreendaoBean objects to rows of the VIDEO_GREENDAO_BEAN SQLite table for greenDAO, and
 * back. One column order runs through the whole class: Property ordinals 0–12, the column list in
 * createTable, statement bind slots 1–13 (each ordinal plus one) and cursor offsets 0–12 from the
 * given offset. Adding, removing or moving a field means changing all of these together. The dao
 * reports no key: its key type is Void, readKey and getKey return null, and hasKey returns false.
 * The ID column is a plain TEXT column, not a primary key.
 */
package com.dordaro.xdz.zx.mygreendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordaro.xdz.zx.mygreendao.bean.VideoGreendaoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument, Void, makes this dao keyless, so rows are identified only by their
 * column values.
 */
public class VideoGreendaoBeanDao extends AbstractDao<VideoGreendaoBean, Void> {

    /**
     * createTable and dropTable write this name as their own string literal, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "VIDEO_GREENDAO_BEAN";

    /**
     * Properties of entity VideoGreendaoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal, Java type, field name, primary-key flag and column name;
         * Id is passed false, so it is not treated as a key. Each ordinal equals the column's
         * position in createTable and its cursor offset in readEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property IsLike = new Property(1, String.class, "isLike", false, "IS_LIKE");
        public final static Property CommentAmount = new Property(2, int.class, "commentAmount", false, "COMMENT_AMOUNT");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property VideoTitle = new Property(4, String.class, "videoTitle", false, "VIDEO_TITLE");
        public final static Property VideoLabel = new Property(5, String.class, "videoLabel", false, "VIDEO_LABEL");
        /**
         * passTime is a long stored in an INTEGER NOT NULL column and is read back with getLong.
         */
        public final static Property PassTime = new Property(6, long.class, "passTime", false, "PASS_TIME");
        public final static Property VideoCover = new Property(7, String.class, "videoCover", false, "VIDEO_COVER");
        public final static Property VideoPath = new Property(8, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property PlayAmount = new Property(9, int.class, "playAmount", false, "PLAY_AMOUNT");
        public final static Property LikeAmount = new Property(10, int.class, "likeAmount", false, "LIKE_AMOUNT");
        public final static Property Niceng = new Property(11, String.class, "niceng", false, "NICENG");
        public final static Property Headpic = new Property(12, String.class, "headpic", false, "HEADPIC");
    }


    public VideoGreendaoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also passes the DaoSession to the base class.
     */
    public VideoGreendaoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS ", so it can run
        // on a database that already has the table; with false it fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int and long fields get NOT NULL columns because bindValues binds them for every
        // entity. The String fields get nullable TEXT columns because a null string is left
        // unbound and is stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_GREENDAO_BEAN\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"IS_LIKE\" TEXT," + // 1: isLike
                "\"COMMENT_AMOUNT\" INTEGER NOT NULL ," + // 2: commentAmount
                "\"USER_ID\" TEXT," + // 3: userId
                "\"VIDEO_TITLE\" TEXT," + // 4: videoTitle
                "\"VIDEO_LABEL\" TEXT," + // 5: videoLabel
                "\"PASS_TIME\" INTEGER NOT NULL ," + // 6: passTime
                "\"VIDEO_COVER\" TEXT," + // 7: videoCover
                "\"VIDEO_PATH\" TEXT," + // 8: videoPath
                "\"PLAY_AMOUNT\" INTEGER NOT NULL ," + // 9: playAmount
                "\"LIKE_AMOUNT\" INTEGER NOT NULL ," + // 10: likeAmount
                "\"NICENG\" TEXT," + // 11: niceng
                "\"HEADPIC\" TEXT);"); // 12: headpic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this becomes DROP TABLE "VIDEO_GREENDAO_BEAN", which fails when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_GREENDAO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoGreendaoBean entity) {
        // The statement can be reused for several entities, and a null string field skips its
        // bind. Without clearing, the previous entity's value would stay in that slot instead of
        // becoming NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind slots start at 1, so the field with ordinal 0 (id) goes to slot 1 and headpic
            // (ordinal 12) goes to slot 13.
            stmt.bindString(1, id);
        }
 
        String isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindString(2, isLike);
        }
        // The primitive int commentAmount cannot be null, so it is bound unconditionally to slot
        // 3.
        stmt.bindLong(3, entity.getCommentAmount());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String videoTitle = entity.getVideoTitle();
        if (videoTitle != null) {
            stmt.bindString(5, videoTitle);
        }
 
        String videoLabel = entity.getVideoLabel();
        if (videoLabel != null) {
            stmt.bindString(6, videoLabel);
        }
        // passTime (ordinal 6) is always bound to slot 7.
        stmt.bindLong(7, entity.getPassTime());
 
        String videoCover = entity.getVideoCover();
        if (videoCover != null) {
            stmt.bindString(8, videoCover);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(9, videoPath);
        }
        // playAmount and likeAmount, ordinals 9 and 10, always fill slots 10 and 11.
        stmt.bindLong(10, entity.getPlayAmount());
        stmt.bindLong(11, entity.getLikeAmount());
 
        String niceng = entity.getNiceng();
        if (niceng != null) {
            stmt.bindString(12, niceng);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(13, headpic);
        }
    }

    /**
     * This mirrors the DatabaseStatement version for Android's SQLiteStatement, with the same
     * slots and null rules. Both versions must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoGreendaoBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindString(2, isLike);
        }
        stmt.bindLong(3, entity.getCommentAmount());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String videoTitle = entity.getVideoTitle();
        if (videoTitle != null) {
            stmt.bindString(5, videoTitle);
        }
 
        String videoLabel = entity.getVideoLabel();
        if (videoLabel != null) {
            stmt.bindString(6, videoLabel);
        }
        stmt.bindLong(7, entity.getPassTime());
 
        String videoCover = entity.getVideoCover();
        if (videoCover != null) {
            stmt.bindString(8, videoCover);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(9, videoPath);
        }
        stmt.bindLong(10, entity.getPlayAmount());
        stmt.bindLong(11, entity.getLikeAmount());
 
        String niceng = entity.getNiceng();
        if (niceng != null) {
            stmt.bindString(12, niceng);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(13, headpic);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public VideoGreendaoBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0, id comes
        // from column 0 and headpic from column 12. The arguments follow the bean constructor's
        // parameter order, so they must match it exactly.
        VideoGreendaoBean entity = new VideoGreendaoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // isLike
            cursor.getInt(offset + 2), // commentAmount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoLabel
            cursor.getLong(offset + 6), // passTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoCover
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videoPath
            cursor.getInt(offset + 9), // playAmount
            cursor.getInt(offset + 10), // likeAmount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // niceng
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // headpic
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoGreendaoBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets and null
        // handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsLike(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommentAmount(cursor.getInt(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassTime(cursor.getLong(offset + 6));
        entity.setVideoCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlayAmount(cursor.getInt(offset + 9));
        entity.setLikeAmount(cursor.getInt(offset + 10));
        entity.setNiceng(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHeadpic(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(VideoGreendaoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(VideoGreendaoBean entity) {
        // There is no key, so no key value is extracted from the entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VideoGreendaoBean entity) {
        // Returning false tells the base class that no entity has a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this dao as allowed to be updated.
        return true;
    }
    
}
