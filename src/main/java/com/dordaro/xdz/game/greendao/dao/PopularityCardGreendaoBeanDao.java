/*
 * Maps PopularityCardGreendaoBean objects to rows of a keyless SQLite table for greenDAO.
 * Properties fixes each field's ordinal and column name, and createTable declares the columns in
 * that same order. The two bindValues methods write a bean into 1-based statement parameters
 * (ordinal plus one), and the readEntity methods read a row back at offset plus ordinal. These
 * four lists must stay in step: inserting or reordering a column in only one of them shifts every
 * later value into the wrong field. Every key method reports that there is no key, so no row can
 * be singled out by key.
 */
package com.dordaro.xdz.game.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dordaro.xdz.game.greendao.bean.PopularityCardGreendaoBean;

/**
 * DAO for table "POPULARITY_CARD_GREENDAO_BEAN".
 * Cache of the home page hot cards.
*/
public class PopularityCardGreendaoBeanDao extends AbstractDao<PopularityCardGreendaoBean, Void> {

    /**
     * Must equal the table name written literally in createTable and dropTable; greenDAO's
     * DaoConfig reads this constant, and MigrtionHelper takes the table name from DaoConfig.
     */
    public static final String TABLENAME = "POPULARITY_CARD_GREENDAO_BEAN";

    /**
     * Properties of entity PopularityCardGreendaoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset in readEntity and one less than the bind index in
         * bindValues, so CardId is offset 0 and parameter 1; no property here is flagged as a key.
         */
        public final static Property CardId = new Property(0, String.class, "cardId", false, "CARD_ID");
        public final static Property ForumId = new Property(1, String.class, "forumId", false, "FORUM_ID");
        public final static Property ForumName = new Property(2, String.class, "forumName", false, "FORUM_NAME");
        /**
         * A primitive long, so the column is declared INTEGER NOT NULL and the value is always
         * bound, never skipped as null.
         */
        public final static Property PostTime = new Property(3, long.class, "postTime", false, "POST_TIME");
        public final static Property PostUser = new Property(4, String.class, "postUser", false, "POST_USER");
        public final static Property CardTitle = new Property(5, String.class, "cardTitle", false, "CARD_TITLE");
        public final static Property CardIntroduction = new Property(6, String.class, "cardIntroduction", false, "CARD_INTRODUCTION");
        public final static Property CardContent = new Property(7, String.class, "cardContent", false, "CARD_CONTENT");
        public final static Property CardPicture = new Property(8, String.class, "cardPicture", false, "CARD_PICTURE");
        /**
         * LookAmount, ReplyAmount and ClubGrade are primitive ints; like PostTime, their columns
         * are NOT NULL and are read with getInt without a null check.
         */
        public final static Property LookAmount = new Property(9, int.class, "lookAmount", false, "LOOK_AMOUNT");
        public final static Property ReplyAmount = new Property(10, int.class, "replyAmount", false, "REPLY_AMOUNT");
        public final static Property CardRank = new Property(11, String.class, "cardRank", false, "CARD_RANK");
        public final static Property Headpic = new Property(12, String.class, "headpic", false, "HEADPIC");
        public final static Property Niceng = new Property(13, String.class, "niceng", false, "NICENG");
        public final static Property Family = new Property(14, String.class, "family", false, "FAMILY");
        public final static Property ClubName = new Property(15, String.class, "clubName", false, "CLUB_NAME");
        public final static Property ClubGrade = new Property(16, int.class, "clubGrade", false, "CLUB_GRADE");
        /**
         * The last ordinal is 17, so a row spans 18 columns and bindValues uses parameters 1 to
         * 18.
         */
        public final static Property CardTypeName = new Property(17, String.class, "cardTypeName", false, "CARD_TYPE_NAME");
    }


    /**
     * Builds the DAO from its config alone, with no DaoSession attached.
     */
    public PopularityCardGreendaoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the owning session on to AbstractDao along with the config.
     */
    public PopularityCardGreendaoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table; with false,
        // SQLite fails it if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL and every String column allows NULL; no column
        // is a primary key, so SQLite keeps only its hidden rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"POPULARITY_CARD_GREENDAO_BEAN\" (" + //
                "\"CARD_ID\" TEXT," + // 0: cardId
                "\"FORUM_ID\" TEXT," + // 1: forumId
                "\"FORUM_NAME\" TEXT," + // 2: forumName
                "\"POST_TIME\" INTEGER NOT NULL ," + // 3: postTime
                "\"POST_USER\" TEXT," + // 4: postUser
                "\"CARD_TITLE\" TEXT," + // 5: cardTitle
                "\"CARD_INTRODUCTION\" TEXT," + // 6: cardIntroduction
                "\"CARD_CONTENT\" TEXT," + // 7: cardContent
                "\"CARD_PICTURE\" TEXT," + // 8: cardPicture
                "\"LOOK_AMOUNT\" INTEGER NOT NULL ," + // 9: lookAmount
                "\"REPLY_AMOUNT\" INTEGER NOT NULL ," + // 10: replyAmount
                "\"CARD_RANK\" TEXT," + // 11: cardRank
                "\"HEADPIC\" TEXT," + // 12: headpic
                "\"NICENG\" TEXT," + // 13: niceng
                "\"FAMILY\" TEXT," + // 14: family
                "\"CLUB_NAME\" TEXT," + // 15: clubName
                "\"CLUB_GRADE\" INTEGER NOT NULL ," + // 16: clubGrade
                "\"CARD_TYPE_NAME\" TEXT);"); // 17: cardTypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is not an error, which is how
        // MigrtionHelper calls it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POPULARITY_CARD_GREENDAO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PopularityCardGreendaoBean entity) {
        // The statement is reused between beans, so old bindings are cleared first. A null String
        // below is then simply left unbound and written as NULL, instead of keeping the previous
        // bean's value.
        stmt.clearBindings();
 
        String cardId = entity.getCardId();
        if (cardId != null) {
            // Parameter 1 is ordinal 0; Strings are bound only when they are non-null.
            stmt.bindString(1, cardId);
        }
 
        String forumId = entity.getForumId();
        if (forumId != null) {
            stmt.bindString(2, forumId);
        }
 
        String forumName = entity.getForumName();
        if (forumName != null) {
            stmt.bindString(3, forumName);
        }
        // Primitive, so it is bound unconditionally at parameter 4 (ordinal 3).
        stmt.bindLong(4, entity.getPostTime());
 
        String postUser = entity.getPostUser();
        if (postUser != null) {
            stmt.bindString(5, postUser);
        }
 
        String cardTitle = entity.getCardTitle();
        if (cardTitle != null) {
            stmt.bindString(6, cardTitle);
        }
 
        String cardIntroduction = entity.getCardIntroduction();
        if (cardIntroduction != null) {
            stmt.bindString(7, cardIntroduction);
        }
 
        String cardContent = entity.getCardContent();
        if (cardContent != null) {
            stmt.bindString(8, cardContent);
        }
 
        String cardPicture = entity.getCardPicture();
        if (cardPicture != null) {
            stmt.bindString(9, cardPicture);
        }
        // Parameters 10 and 11 carry the two int counts, widened to long for bindLong.
        stmt.bindLong(10, entity.getLookAmount());
        stmt.bindLong(11, entity.getReplyAmount());
 
        String cardRank = entity.getCardRank();
        if (cardRank != null) {
            stmt.bindString(12, cardRank);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(13, headpic);
        }
 
        String niceng = entity.getNiceng();
        if (niceng != null) {
            stmt.bindString(14, niceng);
        }
 
        String family = entity.getFamily();
        if (family != null) {
            stmt.bindString(15, family);
        }
 
        String clubName = entity.getClubName();
        if (clubName != null) {
            stmt.bindString(16, clubName);
        }
        // ClubGrade goes to parameter 17 (ordinal 16) and is also widened from int.
        stmt.bindLong(17, entity.getClubGrade());
 
        String cardTypeName = entity.getCardTypeName();
        if (cardTypeName != null) {
            // Parameter 18 is the last placeholder; a new column needs a new parameter here and in
            // the SQLiteStatement variant.
            stmt.bindString(18, cardTypeName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PopularityCardGreendaoBean entity) {
        // Does the same binding as the DatabaseStatement variant, but on Android's
        // SQLiteStatement; the two must bind identical indices or rows written by the two paths
        // will differ.
        stmt.clearBindings();
 
        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(1, cardId);
        }
 
        String forumId = entity.getForumId();
        if (forumId != null) {
            stmt.bindString(2, forumId);
        }
 
        String forumName = entity.getForumName();
        if (forumName != null) {
            stmt.bindString(3, forumName);
        }
        stmt.bindLong(4, entity.getPostTime());
 
        String postUser = entity.getPostUser();
        if (postUser != null) {
            stmt.bindString(5, postUser);
        }
 
        String cardTitle = entity.getCardTitle();
        if (cardTitle != null) {
            stmt.bindString(6, cardTitle);
        }
 
        String cardIntroduction = entity.getCardIntroduction();
        if (cardIntroduction != null) {
            stmt.bindString(7, cardIntroduction);
        }
 
        String cardContent = entity.getCardContent();
        if (cardContent != null) {
            stmt.bindString(8, cardContent);
        }
 
        String cardPicture = entity.getCardPicture();
        if (cardPicture != null) {
            stmt.bindString(9, cardPicture);
        }
        stmt.bindLong(10, entity.getLookAmount());
        stmt.bindLong(11, entity.getReplyAmount());
 
        String cardRank = entity.getCardRank();
        if (cardRank != null) {
            stmt.bindString(12, cardRank);
        }
 
        String headpic = entity.getHeadpic();
        if (headpic != null) {
            stmt.bindString(13, headpic);
        }
 
        String niceng = entity.getNiceng();
        if (niceng != null) {
            stmt.bindString(14, niceng);
        }
 
        String family = entity.getFamily();
        if (family != null) {
            stmt.bindString(15, family);
        }
 
        String clubName = entity.getClubName();
        if (clubName != null) {
            stmt.bindString(16, clubName);
        }
        stmt.bindLong(17, entity.getClubGrade());
 
        String cardTypeName = entity.getCardTypeName();
        if (cardTypeName != null) {
            stmt.bindString(18, cardTypeName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is no key to read from the cursor.
        return null;
    }    

    @Override
    public PopularityCardGreendaoBean readEntity(Cursor cursor, int offset) {
        // Each column sits at offset plus its ordinal, which lets the entity start anywhere in a
        // cursor; with offset 5, for example, cardTitle comes from column 10. String columns turn
        // NULL into null, and numeric columns are read directly.
        PopularityCardGreendaoBean entity = new PopularityCardGreendaoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cardId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // forumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // forumName
            cursor.getLong(offset + 3), // postTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // postUser
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cardTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cardIntroduction
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cardContent
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cardPicture
            cursor.getInt(offset + 9), // lookAmount
            cursor.getInt(offset + 10), // replyAmount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cardRank
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // headpic
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // niceng
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // family
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // clubName
            cursor.getInt(offset + 16), // clubGrade
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // cardTypeName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PopularityCardGreendaoBean entity, int offset) {
        // Refills an existing bean in place instead of allocating a new one, using the same
        // offsets as the constructing readEntity above.
        entity.setCardId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setForumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setForumName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPostTime(cursor.getLong(offset + 3));
        entity.setPostUser(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCardTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCardIntroduction(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCardContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCardPicture(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLookAmount(cursor.getInt(offset + 9));
        entity.setReplyAmount(cursor.getInt(offset + 10));
        entity.setCardRank(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHeadpic(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNiceng(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFamily(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setClubName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setClubGrade(cursor.getInt(offset + 16));
        entity.setCardTypeName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * With no key column, there is nothing to copy the new rowid into, so rowId is dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(PopularityCardGreendaoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(PopularityCardGreendaoBean entity) {
        // A bean carries no key value.
        return null;
    }

    @Override
    public boolean hasKey(PopularityCardGreendaoBean entity) {
        // Agrees with getKey: every bean counts as keyless.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
