/*
 * Maps SpeechInfo objects to rows of SPEECH_INFO for greenDAO, keyed by the String id. Properties,
 * createTable, both bindValues overloads and both readEntity overloads must keep the same order of
 * 22 columns: property ordinal n is cursor offset n and statement parameter n + 1. content is
 * stored from the raw field rather than from getContent(). The saved text is therefore exactly
 * what the readEntity methods hand back.
 */
package com.norvaza.speech.craft.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvaza.speech.craft.bean.SpeechInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPEECH_INFO".
 */
public class SpeechInfoDao extends AbstractDao<SpeechInfo, String> {

    /**
     * Also written literally in createTable and dropTable; all three must agree.
     */
    public static final String TABLENAME = "SPEECH_INFO";

    /**
     * Properties of entity SpeechInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column ordinal shared by cursor offsets and bind indexes minus
         * one. The last string is the SQL column name. Id is the only primary-key property.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * sid is an int property, so its column is INTEGER NOT NULL and it always has a value.
         */
        public final static Property Sid = new Property(1, int.class, "sid", false, "SID");
        public final static Property _parentId = new Property(2, String.class, "_parentId", false, "_PARENT_ID");
        public final static Property Company_id = new Property(3, String.class, "company_id", false, "COMPANY_ID");
        /**
         * The Content column holds the raw field value, not the expanded value getContent()
         * returns.
         */
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Createtime = new Property(5, String.class, "createtime", false, "CREATETIME");
        public final static Property Del = new Property(6, String.class, "del", false, "DEL");
        public final static Property IdColumnName = new Property(7, String.class, "idColumnName", false, "ID_COLUMN_NAME");
        public final static Property ImgUrl = new Property(8, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Keywords = new Property(9, String.class, "keywords", false, "KEYWORDS");
        public final static Property LabelName = new Property(10, String.class, "labelName", false, "LABEL_NAME");
        public final static Property Label_id = new Property(11, String.class, "label_id", false, "LABEL_ID");
        /**
         * LIMIT, OFFSET and ORDER are SQL keywords. They work as column names only because every
         * statement here wraps them in double quotes, and any hand-written query must quote them
         * too.
         */
        public final static Property Limit = new Property(12, String.class, "limit", false, "LIMIT");
        public final static Property Offset = new Property(13, String.class, "offset", false, "OFFSET");
        public final static Property Order = new Property(14, String.class, "order", false, "ORDER");
        public final static Property Sequence = new Property(15, int.class, "sequence", false, "SEQUENCE");
        /**
         * ssort is a long property, unlike the int columns, and is read with getLong.
         */
        public final static Property Ssort = new Property(16, long.class, "ssort", false, "SSORT");
        public final static Property SqlOrderBy = new Property(17, String.class, "sqlOrderBy", false, "SQL_ORDER_BY");
        public final static Property TablePrefix = new Property(18, String.class, "tablePrefix", false, "TABLE_PREFIX");
        public final static Property Updatetime = new Property(19, String.class, "updatetime", false, "UPDATETIME");
        public final static Property User_id = new Property(20, String.class, "user_id", false, "USER_ID");
        /**
         * content_type is the last column, ordinal 21. ImageSpeechDelegate picks the image row
         * type when this value is 1.
         */
        public final static Property Content_type = new Property(21, int.class, "content_type", false, "CONTENT_TYPE");
    };


    /**
     * Form without a session, so entities are not tied to a session's identity scope.
     */
    public SpeechInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Form that keeps the owning session as well as the config.
     */
    public SpeechInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table makes the statement do nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an entity with a null id cannot be inserted. SID,
        // SEQUENCE, SSORT and CONTENT_TYPE are NOT NULL and come from primitives, so they are
        // always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SPEECH_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SID\" INTEGER NOT NULL ," + // 1: sid
                "\"_PARENT_ID\" TEXT," + // 2: _parentId
                "\"COMPANY_ID\" TEXT," + // 3: company_id
                "\"CONTENT\" TEXT," + // 4: content
                "\"CREATETIME\" TEXT," + // 5: createtime
                "\"DEL\" TEXT," + // 6: del
                "\"ID_COLUMN_NAME\" TEXT," + // 7: idColumnName
                "\"IMG_URL\" TEXT," + // 8: imgUrl
                "\"KEYWORDS\" TEXT," + // 9: keywords
                "\"LABEL_NAME\" TEXT," + // 10: labelName
                "\"LABEL_ID\" TEXT," + // 11: label_id
                "\"LIMIT\" TEXT," + // 12: limit
                "\"OFFSET\" TEXT," + // 13: offset
                "\"ORDER\" TEXT," + // 14: order
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 15: sequence
                "\"SSORT\" INTEGER NOT NULL ," + // 16: ssort
                "\"SQL_ORDER_BY\" TEXT," + // 17: sqlOrderBy
                "\"TABLE_PREFIX\" TEXT," + // 18: tablePrefix
                "\"UPDATETIME\" TEXT," + // 19: updatetime
                "\"USER_ID\" TEXT," + // 20: user_id
                "\"CONTENT_TYPE\" INTEGER NOT NULL );"); // 21: content_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEECH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpeechInfo entity) {
        // Statements are reused across rows. Clearing first means every skipped null String stays
        // SQL NULL instead of carrying over the previous row's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Parameters are 1-based: id at 1 up to content_type at 22, always ordinal + 1.
            stmt.bindString(1, id);
        }
        // Primitive int bound without a null check, since it cannot be null.
        stmt.bindLong(2, entity.getSid());
 
        String _parentId = entity.get_parentId();
        if (_parentId != null) {
            stmt.bindString(3, _parentId);
        }
 
        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(4, company_id);
        }
 
        // 直接取字段：getContent() 会给非文本话术加上文件服务器地址
        String content = entity.content;
        // A null raw content leaves parameter 5 as NULL. Because the unprefixed text is stored,
        // reading a row and saving it again does not collect the server prefix twice.
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(6, createtime);
        }
 
        String del = entity.getDel();
        if (del != null) {
            stmt.bindString(7, del);
        }
 
        String idColumnName = entity.getIdColumnName();
        if (idColumnName != null) {
            stmt.bindString(8, idColumnName);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(9, imgUrl);
        }
 
        // keywords is the text ImageSpeechDelegate shows as the caption.
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(10, keywords);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(11, labelName);
        }
 
        String label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindString(12, label_id);
        }
 
        String limit = entity.getLimit();
        if (limit != null) {
            stmt.bindString(13, limit);
        }
 
        String offset = entity.getOffset();
        if (offset != null) {
            stmt.bindString(14, offset);
        }
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(15, order);
        }
        // sequence widens from int to long here. ssort is already long and keeps its full 64-bit
        // value.
        stmt.bindLong(16, entity.getSequence());
        stmt.bindLong(17, entity.getSsort());
 
        String sqlOrderBy = entity.getSqlOrderBy();
        if (sqlOrderBy != null) {
            stmt.bindString(18, sqlOrderBy);
        }
 
        String tablePrefix = entity.getTablePrefix();
        if (tablePrefix != null) {
            stmt.bindString(19, tablePrefix);
        }
 
        String updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindString(20, updatetime);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(21, user_id);
        }
        // content_type is the final parameter, 22, and is always bound.
        stmt.bindLong(22, entity.getContent_type());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpeechInfo entity) {
        // Mirror of the DatabaseStatement overload for the platform SQLiteStatement. Any change to
        // columns, including reading content from the field, must be made in both overloads.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Parameter 2 is sid. Like the other primitives it is bound unconditionally.
        stmt.bindLong(2, entity.getSid());
 
        String _parentId = entity.get_parentId();
        if (_parentId != null) {
            stmt.bindString(3, _parentId);
        }
 
        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(4, company_id);
        }
 
        // 直接取字段：getContent() 会给非文本话术加上文件服务器地址
        String content = entity.content;
        // Same raw-field rule as the other overload, so both statement types store identical text.
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(6, createtime);
        }
 
        String del = entity.getDel();
        if (del != null) {
            stmt.bindString(7, del);
        }
 
        String idColumnName = entity.getIdColumnName();
        if (idColumnName != null) {
            stmt.bindString(8, idColumnName);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(9, imgUrl);
        }
 
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(10, keywords);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(11, labelName);
        }
 
        String label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindString(12, label_id);
        }
 
        String limit = entity.getLimit();
        if (limit != null) {
            stmt.bindString(13, limit);
        }
 
        String offset = entity.getOffset();
        if (offset != null) {
            stmt.bindString(14, offset);
        }
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(15, order);
        }
        // Parameters 16 and 17 are sequence and ssort, ordinals 15 and 16.
        stmt.bindLong(16, entity.getSequence());
        stmt.bindLong(17, entity.getSsort());
 
        String sqlOrderBy = entity.getSqlOrderBy();
        if (sqlOrderBy != null) {
            stmt.bindString(18, sqlOrderBy);
        }
 
        String tablePrefix = entity.getTablePrefix();
        if (tablePrefix != null) {
            stmt.bindString(19, tablePrefix);
        }
 
        String updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindString(20, updatetime);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(21, user_id);
        }
        // Last parameter, matching ordinal 21.
        stmt.bindLong(22, entity.getContent_type());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice. offset is nonzero when the entity's
        // columns start later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SpeechInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the SpeechInfo constructor's parameter order, which matches column
        // order. The primitive columns skip the isNull check because the schema makes them NOT
        // NULL. For example, a row with content_type 1 is built with content_type 1 and is then
        // claimed by the image delegate.
        SpeechInfo entity = new SpeechInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // sid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // company_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createtime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // del
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // idColumnName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imgUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // keywords
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // labelName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // label_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // limit
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // offset
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // order
            cursor.getInt(offset + 15), // sequence
            cursor.getLong(offset + 16), // ssort
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sqlOrderBy
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tablePrefix
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // updatetime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // user_id
            cursor.getInt(offset + 21) // content_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SpeechInfo entity, int offset) {
        // Refills an existing instance in place with the same offsets as the constructing
        // overload. This keeps the same object while updating its values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSid(cursor.getInt(offset + 1));
        entity.set_parentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompany_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // setContent receives the raw stored text, the same form bindValues wrote from the field.
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatetime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdColumnName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImgUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setKeywords(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLabelName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLabel_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLimit(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOffset(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrder(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSequence(cursor.getInt(offset + 15));
        // getLong matches the long ssort property. getInt would cut values above 2^31 - 1.
        entity.setSsort(cursor.getLong(offset + 16));
        entity.setSqlOrderBy(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTablePrefix(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUpdatetime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUser_id(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setContent_type(cursor.getInt(offset + 21));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SpeechInfo entity, long rowId) {
        // The key is the caller-chosen id, so the SQLite rowId from the insert is ignored.
        return entity.getId();
    }
    
    @Override
    public String getKey(SpeechInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpeechInfo entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for SpeechInfo.
        return true;
    }
    
}
