/*
 * Maps SearchVO objects to rows of the SEARCH_VO table for greenDAO. Properties gives each field
 * an ordinal equal to its column position, and createTable builds the columns in that same order.
 * The two bindValues methods write fields to 1-based statement slots (ordinal plus one), and the
 * readEntity methods read them back at offset plus ordinal. A column change must be made the same
 * way in all of these places, or values land in the wrong columns. The key is the nullable Long
 * id, which is filled in from the row id after insert.
 */
package com.gallavo.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.gallavo.common.bean.SearchVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SEARCH_VO".
 */
public class SearchVODao extends AbstractDao<SearchVO, Long> {

    public static final String TABLENAME = "SEARCH_VO";

    /**
     * Properties of entity SearchVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key column _id; its Long type lets a new entity carry null until the
         * database assigns a value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property PostId = new Property(2, int.class, "postId", false, "POST_ID");
        public final static Property AuthorName = new Property(3, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property AvatarUrl = new Property(4, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property CommentNum = new Property(5, String.class, "commentNum", false, "COMMENT_NUM");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ImgUrl = new Property(7, String.class, "imgUrl", false, "IMG_URL");
        public final static Property CategoryId = new Property(8, int.class, "categoryId", false, "CATEGORY_ID");
        /**
         * ShowTip is a boolean stored in an INTEGER column as 1 or 0.
         */
        public final static Property ShowTip = new Property(9, boolean.class, "showTip", false, "SHOW_TIP");
        public final static Property CategoryName = new Property(10, String.class, "categoryName", false, "CATEGORY_NAME");
    }


    public SearchVODao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SearchVODao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TITLE is UNIQUE, so a plain insert of a duplicate title fails, while insertOrReplace
        // replaces the older row. The three NOT NULL columns map to primitive fields, which always
        // have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_VO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT UNIQUE ," + // 1: title
                "\"POST_ID\" INTEGER NOT NULL ," + // 2: postId
                "\"AUTHOR_NAME\" TEXT," + // 3: authorName
                "\"AVATAR_URL\" TEXT," + // 4: avatarUrl
                "\"COMMENT_NUM\" TEXT," + // 5: commentNum
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"IMG_URL\" TEXT," + // 7: imgUrl
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 8: categoryId
                "\"SHOW_TIP\" INTEGER NOT NULL ," + // 9: showTip
                "\"CATEGORY_NAME\" TEXT);"); // 10: categoryName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchVO entity) {
        // A compiled statement can be run for many entities, and a null field is simply skipped
        // below. Without clearing first, that slot would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT primary key assigns a new value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getPostId());

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(4, authorName);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }

        String commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindString(6, commentNum);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(8, imgUrl);
        }
        stmt.bindLong(9, entity.getCategoryId());
        // The boolean becomes 1L or 0L, and readEntity turns it back with getShort(...) != 0.
        stmt.bindLong(10, entity.getShowTip() ? 1L : 0L);

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(11, categoryName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchVO entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getPostId());

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(4, authorName);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }

        String commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindString(6, commentNum);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(8, imgUrl);
        }
        stmt.bindLong(9, entity.getCategoryId());
        stmt.bindLong(10, entity.getShowTip() ? 1L : 0L);

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(11, categoryName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column within the cursor, at offset plus 0; offset is
        // nonzero when the entity's columns start later in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SearchVO readEntity(Cursor cursor, int offset) {
        // The primitive columns (postId, categoryId, showTip) are read without a null check
        // because the table declares them NOT NULL; id and the text columns map SQL NULL to Java
        // null.
        SearchVO entity = new SearchVO(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.getInt(offset + 2), // postId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatarUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // commentNum
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imgUrl
                cursor.getInt(offset + 8), // categoryId
                cursor.getShort(offset + 9) != 0, // showTip
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // categoryName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SearchVO entity, int offset) {
        // Fills an existing object in place, with the same order and the same null handling as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPostId(cursor.getInt(offset + 2));
        entity.setAuthorName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommentNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImgUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategoryId(cursor.getInt(offset + 8));
        entity.setShowTip(cursor.getShort(offset + 9) != 0);
        entity.setCategoryName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(SearchVO entity, long rowId) {
        // Writes the database row id back into the entity, so a later update or delete of the same
        // object finds its row. For an INTEGER PRIMARY KEY column the row id is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SearchVO entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchVO entity) {
        // An entity counts as keyed only once id is set, either by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that SearchVO is mutable, which matches the setters
        // used above.
        return true;
    }

}
