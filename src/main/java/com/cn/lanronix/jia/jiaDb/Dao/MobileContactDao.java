package com.cn.lanronix.jia.jiaDb.Dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cn.lanronix.jia.Bean.CommentFriendBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MOBILECONTACTS": the phone contacts cache, one CommentFriendBean a row.
 */
public class MobileContactDao extends AbstractDao<CommentFriendBean, Long> {

    /**
     * Read by greenDAO's DaoConfig through reflection, like the Properties class below.
     */
    public static final String TABLENAME = "MOBILECONTACTS";

    /**
     * Properties of entity CommentFriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names. The ordinal is the column's
     * index in every statement and cursor of this DAO.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        public final static Property Uid = new Property(5, String.class, "uid", false, "UID");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property RelationId = new Property(7, String.class, "relationId", false, "RELATION_ID");
        public final static Property Resource = new Property(8, String.class, "resource", false, "RESOURCE");
    }

    public MobileContactDao(DaoConfig config, JiaDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOBILECONTACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"ICON\" TEXT," + // 3: icon
                "\"GENDER\" TEXT," + // 4: gender
                "\"UID\" TEXT," + // 5: uid
                "\"STATUS\" TEXT," + // 6: status
                "\"RELATION_ID\" TEXT," + // 7: relationId
                "\"RESOURCE\" TEXT);"); // 8: resource
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CommentFriendBean entity) {
        stmt.clearBindings();

        // A null id is left unbound, so SQLite picks the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.name);
        bindString(stmt, 3, entity.mobile);
        bindString(stmt, 4, entity.icon);
        bindString(stmt, 5, entity.gender);
        bindString(stmt, 6, entity.uid);
        bindString(stmt, 7, entity.status);
        bindString(stmt, 8, entity.relationId);
        bindString(stmt, 9, entity.resource);
    }

    /**
     * Binds a column only when it has a value; clearBindings leaves the others NULL.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected CommentFriendBean readEntity(Cursor cursor, int offset) {
        CommentFriendBean entity = new CommentFriendBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, CommentFriendBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.name = readString(cursor, offset + 1);
        entity.mobile = readString(cursor, offset + 2);
        entity.icon = readString(cursor, offset + 3);
        entity.gender = readString(cursor, offset + 4);
        entity.uid = readString(cursor, offset + 5);
        entity.status = readString(cursor, offset + 6);
        entity.relationId = readString(cursor, offset + 7);
        entity.resource = readString(cursor, offset + 8);
    }

    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CommentFriendBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CommentFriendBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
