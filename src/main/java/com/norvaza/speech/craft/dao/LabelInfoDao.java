/*
 * Maps LabelInfo objects to the LABEL_INFO table through greenDAO, with the string label_id as
 * primary key. The Properties, the createTable columns, the bind indices in both bindValues
 * methods and the cursor offsets in both readEntity methods all follow one order. A property with
 * ordinal n is bound at index n+1 and read at offset+n. Writes go through bindValues and reads
 * through readKey and readEntity, while the key methods tell the inherited AbstractDao how to find
 * an entity's identity. Adding or reordering a column means changing all these places together.
 */
package com.norvaza.speech.craft.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvaza.speech.craft.bean.LabelInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL_INFO".
 */
public class LabelInfoDao extends AbstractDao<LabelInfo, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LABEL_INFO";

    /**
     * Properties of entity LabelInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Label_id is the only property flagged as primary key, which is why keys are Strings.
         */
        public final static Property Label_id = new Property(0, String.class, "label_id", true, "LABEL_ID");
        public final static Property _parentId = new Property(1, String.class, "_parentId", false, "_PARENT_ID");
        public final static Property Company_id = new Property(2, String.class, "company_id", false, "COMPANY_ID");
        public final static Property Createtime = new Property(3, String.class, "createtime", false, "CREATETIME");
        public final static Property Label_color = new Property(4, String.class, "label_color", false, "LABEL_COLOR");
        public final static Property Label_name = new Property(5, String.class, "label_name", false, "LABEL_NAME");
        /**
         * Primitive int properties become INTEGER NOT NULL columns and are bound and read without
         * null checks, so they never hold NULL.
         */
        public final static Property Sequence = new Property(6, int.class, "sequence", false, "SEQUENCE");
        public final static Property User_id = new Property(7, String.class, "user_id", false, "USER_ID");
        public final static Property Content_type = new Property(8, int.class, "content_type", false, "CONTENT_TYPE");
        public final static Property Label_status = new Property(9, int.class, "label_status", false, "LABEL_STATUS");
        public final static Property Label_type = new Property(10, int.class, "label_type", false, "LABEL_TYPE");
        public final static Property Label_own = new Property(11, int.class, "label_own", false, "LABEL_OWN");
        public final static Property Label_permission = new Property(12, int.class, "label_permission", false, "LABEL_PERMISSION");
        /**
         * Stored as INTEGER: 1 for true, 0 for false.
         */
        public final static Property IsChecked = new Property(13, boolean.class, "isChecked", false, "IS_CHECKED");
    };


    public LabelInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes itself so this DAO belongs to that session.
     */
    public LabelInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing. With false, SQLite reports an error if
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_INFO\" (" + //
                "\"LABEL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: label_id
                "\"_PARENT_ID\" TEXT," + // 1: _parentId
                "\"COMPANY_ID\" TEXT," + // 2: company_id
                "\"CREATETIME\" TEXT," + // 3: createtime
                "\"LABEL_COLOR\" TEXT," + // 4: label_color
                "\"LABEL_NAME\" TEXT," + // 5: label_name
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 6: sequence
                "\"USER_ID\" TEXT," + // 7: user_id
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 8: content_type
                "\"LABEL_STATUS\" INTEGER NOT NULL ," + // 9: label_status
                "\"LABEL_TYPE\" INTEGER NOT NULL ," + // 10: label_type
                "\"LABEL_OWN\" INTEGER NOT NULL ," + // 11: label_own
                "\"LABEL_PERMISSION\" INTEGER NOT NULL ," + // 12: label_permission
                "\"IS_CHECKED\" INTEGER NOT NULL );"); // 13: isChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Same choice as in createTable: IF EXISTS avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelInfo entity) {
        // Null string fields are skipped below rather than bound, so clearing first is what makes
        // them NULL. If a reused statement kept earlier bindings, an entity with a null
        // label_color would be written with the previous entity's value.
        stmt.clearBindings();
 
        String label_id = entity.getLabel_id();
        if (label_id != null) {
            // A null label_id leaves parameter 1 NULL, which the NOT NULL primary key column
            // rejects when the row is inserted.
            stmt.bindString(1, label_id);
        }
 
        String _parentId = entity.get_parentId();
        if (_parentId != null) {
            stmt.bindString(2, _parentId);
        }
 
        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(3, company_id);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(4, createtime);
        }
 
        String label_color = entity.getLabel_color();
        if (label_color != null) {
            stmt.bindString(5, label_color);
        }
 
        String label_name = entity.getLabel_name();
        if (label_name != null) {
            stmt.bindString(6, label_name);
        }
        // Index 7 is ordinal 6 plus one; the int is widened to long for binding.
        stmt.bindLong(7, entity.getSequence());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }
        stmt.bindLong(9, entity.getContent_type());
        stmt.bindLong(10, entity.getLabel_status());
        stmt.bindLong(11, entity.getLabel_type());
        stmt.bindLong(12, entity.getLabel_own());
        stmt.bindLong(13, entity.getLabel_permission());
        // true binds 1 and false binds 0, matching the != 0 test on the read side.
        stmt.bindLong(14, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelInfo entity) {
        stmt.clearBindings();
 
        String label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindString(1, label_id);
        }
 
        String _parentId = entity.get_parentId();
        if (_parentId != null) {
            stmt.bindString(2, _parentId);
        }
 
        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(3, company_id);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(4, createtime);
        }
 
        String label_color = entity.getLabel_color();
        if (label_color != null) {
            stmt.bindString(5, label_color);
        }
 
        String label_name = entity.getLabel_name();
        if (label_name != null) {
            stmt.bindString(6, label_name);
        }
        stmt.bindLong(7, entity.getSequence());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }
        stmt.bindLong(9, entity.getContent_type());
        stmt.bindLong(10, entity.getLabel_status());
        stmt.bindLong(11, entity.getLabel_type());
        stmt.bindLong(12, entity.getLabel_own());
        stmt.bindLong(13, entity.getLabel_permission());
        stmt.bindLong(14, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so it is read at offset + 0. The offset lets entity
        // columns start partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LabelInfo readEntity(Cursor cursor, int offset) {
        // Builds a new LabelInfo from columns offset through offset + 13 in ordinal order. With
        // offset 3, for example, sequence comes from cursor column 9 and isChecked from column 16.
        // String columns map NULL to null, while int columns are read directly.
        LabelInfo entity = new LabelInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // label_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // company_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createtime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // label_color
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // label_name
            cursor.getInt(offset + 6), // sequence
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_id
            cursor.getInt(offset + 8), // content_type
            cursor.getInt(offset + 9), // label_status
            cursor.getInt(offset + 10), // label_type
            cursor.getInt(offset + 11), // label_own
            cursor.getInt(offset + 12), // label_permission
            cursor.getShort(offset + 13) != 0 // isChecked
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LabelInfo entity, int offset) {
        // Refills an existing instance in place with the same column mapping, so it must stay in
        // step with the constructor-based readEntity above.
        entity.setLabel_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.set_parentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompany_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatetime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLabel_color(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabel_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSequence(cursor.getInt(offset + 6));
        entity.setUser_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent_type(cursor.getInt(offset + 8));
        entity.setLabel_status(cursor.getInt(offset + 9));
        entity.setLabel_type(cursor.getInt(offset + 10));
        entity.setLabel_own(cursor.getInt(offset + 11));
        entity.setLabel_permission(cursor.getInt(offset + 12));
        // Any nonzero stored value reads as true, not only 1.
        entity.setIsChecked(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(LabelInfo entity, long rowId) {
        // The key is the label_id text column, not the SQLite row id, so rowId is ignored and the
        // entity's own id is returned unchanged.
        return entity.getLabel_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LabelInfo entity) {
        // Returns null for a null entity as well as for an unset id.
        if(entity != null) {
            return entity.getLabel_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LabelInfo entity) {
        // Unlike getKey, this reads from entity without a null check, so the entity passed in must
        // not be null.
        return entity.getLabel_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that LabelInfo instances can be written to, as the in-place readEntity
        // does through setters.
        return true;
    }
    
}
