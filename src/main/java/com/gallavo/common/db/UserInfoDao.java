/*
 * Maps UserInfo objects to rows of USER_INFO and back for greenDAO. Properties gives each field
 * its 0-based column ordinal, and createTable builds the columns in that same order. The two
 * bindValues methods write an entity into an insert or update statement at 1-based parameter
 * indices (ordinal + 1), and the readEntity methods read a cursor row starting at a given offset.
 * The socialArr list passes through one SocialArrConverter in both directions. All of these must
 * agree on the column order, so moving or adding a column means changing every one of them
 * together.
 */
package com.gallavo.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.gallavo.common.bean.SocialArr;
import com.gallavo.common.bean.SocialArrConverter;
import com.gallavo.common.bean.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "USER_INFO": the logged-in user. socialArr is stored as JSON text through
 * SocialArrConverter.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo, in column order.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; the last is the column name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property AccountName = new Property(2, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property AvatarUrl = new Property(4, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property Extend = new Property(6, String.class, "extend", false, "EXTEND");
        /**
         * Declared as String because the column holds the converter's text, while the entity field
         * is a List<SocialArr>.
         */
        public final static Property SocialArr = new Property(7, String.class, "socialArr", false, "SOCIAL_ARR");
    }

    /**
     * One converter per DAO, used for both writing and reading the socialArr column.
     */
    private final SocialArrConverter socialArrConverter = new SocialArrConverter();

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is, so the method can run on a
     * database that already has one.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is AUTOINCREMENT, so SQLite never reuses a deleted row's id; USER_ID is NOT NULL
        // because userId is a primitive int and is always written.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"ACCOUNT_NAME\" TEXT," + // 2: accountName
                "\"TOKEN\" TEXT," + // 3: token
                "\"AVATAR_URL\" TEXT," + // 4: avatarUrl
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"EXTEND\" TEXT," + // 6: extend
                "\"SOCIAL_ARR\" TEXT);"); // 7: socialArr
    }

    /**
     * With ifExists false, dropping a table that does not exist makes execSQL throw.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first matters because the statement is reused: a field skipped below as null
        // would otherwise keep the value bound for the previous entity, whereas cleared parameters
        // bind as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 is _id; a null id leaves it NULL, so SQLite assigns the next rowid on
            // insert.
            stmt.bindLong(1, id);
        }
        // userId is a primitive and is always bound, which matches the NOT NULL column; a userId
        // that was never set is stored as 0.
        stmt.bindLong(2, entity.getUserId());

        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(3, accountName);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }

        List<SocialArr> socialArr = entity.getSocialArr();
        if (socialArr != null) {
            // The list is turned into one text value. A null list leaves the column NULL, and
            // readEntity maps NULL back to null, not to an empty list.
            stmt.bindString(8, socialArrConverter.convertToDatabaseValue(socialArr));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(3, accountName);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }

        List<SocialArr> socialArr = entity.getSocialArr();
        if (socialArr != null) {
            stmt.bindString(8, socialArrConverter.convertToDatabaseValue(socialArr));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor and is non-zero when a query
        // puts other columns before them; the key is the first of these columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow UserInfo's constructor order, which is the column order; userId
        // uses getInt with no null check because its column is NOT NULL.
        return new UserInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatarUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extend
                cursor.isNull(offset + 7) ? null : socialArrConverter.convertToEntityProperty(cursor.getString(offset + 7)) // socialArr
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Fills an existing entity instead of creating one, and reads the same columns as the
        // method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setAccountName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtend(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSocialArr(cursor.isNull(offset + 7) ? null : socialArrConverter.convertToEntityProperty(cursor.getString(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Copies SQLite's rowid into the entity after an insert, so a user inserted as row 3 gets
        // id 3 and later saves update that row instead of inserting a new one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Needs a non-null entity; the result is true once the entity has an id, for example after
        // an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
