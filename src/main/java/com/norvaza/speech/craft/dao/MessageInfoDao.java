/*
 * Maps MessageInfo objects to rows of the MESSAGE_INFO table for greenDAO, with the String id as
 * primary key. Properties lists the 14 columns in order, and createTable declares them. bindValues
 * writes an entity into an insert or update statement, and the two readEntity methods build or
 * refill an entity from a cursor row. All of these must keep the same column order: property
 * ordinal n is cursor offset n and statement parameter n + 1.
 */
package com.norvaza.speech.craft.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvaza.speech.craft.bean.MessageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_INFO".
 */
public class MessageInfoDao extends AbstractDao<MessageInfo, String> {

    /**
     * The same name is also written literally in createTable and dropTable, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "MESSAGE_INFO";

    /**
     * Properties of entity MessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column ordinal, used as the cursor offset and as the bind index
         * minus one. The last string is the SQL column name. Id is the only property marked as
         * primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Properties of type int map to INTEGER NOT NULL columns. String properties map to
         * nullable TEXT.
         */
        public final static Property Message_type = new Property(1, int.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property Creator = new Property(2, String.class, "creator", false, "CREATOR");
        public final static Property Recipient = new Property(3, String.class, "recipient", false, "RECIPIENT");
        public final static Property Label_id = new Property(4, String.class, "label_id", false, "LABEL_ID");
        public final static Property Theway = new Property(5, String.class, "theway", false, "THEWAY");
        public final static Property Message_status = new Property(6, int.class, "message_status", false, "MESSAGE_STATUS");
        public final static Property Operating_status = new Property(7, int.class, "operating_status", false, "OPERATING_STATUS");
        /**
         * Dr is used as it stands; like the other int columns it is always written and never NULL.
         */
        public final static Property Dr = new Property(8, int.class, "dr", false, "DR");
        public final static Property Login_name = new Property(9, String.class, "login_name", false, "LOGIN_NAME");
        public final static Property Event_name = new Property(10, String.class, "event_name", false, "EVENT_NAME");
        public final static Property IdColumnName = new Property(11, String.class, "idColumnName", false, "ID_COLUMN_NAME");
        public final static Property SqlOrderBy = new Property(12, String.class, "sqlOrderBy", false, "SQL_ORDER_BY");
        public final static Property TablePrefix = new Property(13, String.class, "tablePrefix", false, "TABLE_PREFIX");
    };


    /**
     * Form without a session, so entities are not tied to a session's identity scope.
     */
    public MessageInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Form that keeps the owning session as well as the config.
     */
    public MessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table makes the statement do nothing instead of
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose id is null fails. The four
        // int columns are NOT NULL, which always holds because Java primitives default to 0.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 1: message_type
                "\"CREATOR\" TEXT," + // 2: creator
                "\"RECIPIENT\" TEXT," + // 3: recipient
                "\"LABEL_ID\" TEXT," + // 4: label_id
                "\"THEWAY\" TEXT," + // 5: theway
                "\"MESSAGE_STATUS\" INTEGER NOT NULL ," + // 6: message_status
                "\"OPERATING_STATUS\" INTEGER NOT NULL ," + // 7: operating_status
                "\"DR\" INTEGER NOT NULL ," + // 8: dr
                "\"LOGIN_NAME\" TEXT," + // 9: login_name
                "\"EVENT_NAME\" TEXT," + // 10: event_name
                "\"ID_COLUMN_NAME\" TEXT," + // 11: idColumnName
                "\"SQL_ORDER_BY\" TEXT," + // 12: sqlOrderBy
                "\"TABLE_PREFIX\" TEXT);"); // 13: tablePrefix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageInfo entity) {
        // Statements are reused across rows. Clearing first means a null String field leaves its
        // parameter as SQL NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Parameters are 1-based: ordinal 0 (id) binds at 1, and so on up to tablePrefix,
            // ordinal 13, at 14.
            stmt.bindString(1, id);
        }
        // Primitive ints have no null state, so they are bound every time without a check.
        stmt.bindLong(2, entity.getMessage_type());
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(3, creator);
        }
 
        String recipient = entity.getRecipient();
        if (recipient != null) {
            stmt.bindString(4, recipient);
        }
 
        String label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindString(5, label_id);
        }
 
        String theway = entity.getTheway();
        if (theway != null) {
            stmt.bindString(6, theway);
        }
        stmt.bindLong(7, entity.getMessage_status());
        stmt.bindLong(8, entity.getOperating_status());
        // Parameters 7, 8 and 9 are message_status, operating_status and dr, ordinals 6 to 8.
        stmt.bindLong(9, entity.getDr());
 
        String login_name = entity.getLogin_name();
        if (login_name != null) {
            stmt.bindString(10, login_name);
        }
 
        String event_name = entity.getEvent_name();
        if (event_name != null) {
            stmt.bindString(11, event_name);
        }
 
        String idColumnName = entity.getIdColumnName();
        if (idColumnName != null) {
            stmt.bindString(12, idColumnName);
        }
 
        String sqlOrderBy = entity.getSqlOrderBy();
        if (sqlOrderBy != null) {
            stmt.bindString(13, sqlOrderBy);
        }
 
        String tablePrefix = entity.getTablePrefix();
        if (tablePrefix != null) {
            stmt.bindString(14, tablePrefix);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageInfo entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type. A
        // column change must be made in both overloads in the same way.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getMessage_type());
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(3, creator);
        }
 
        String recipient = entity.getRecipient();
        if (recipient != null) {
            stmt.bindString(4, recipient);
        }
 
        String label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindString(5, label_id);
        }
 
        String theway = entity.getTheway();
        if (theway != null) {
            stmt.bindString(6, theway);
        }
        stmt.bindLong(7, entity.getMessage_status());
        stmt.bindLong(8, entity.getOperating_status());
        stmt.bindLong(9, entity.getDr());
 
        String login_name = entity.getLogin_name();
        if (login_name != null) {
            stmt.bindString(10, login_name);
        }
 
        String event_name = entity.getEvent_name();
        if (event_name != null) {
            stmt.bindString(11, event_name);
        }
 
        String idColumnName = entity.getIdColumnName();
        if (idColumnName != null) {
            stmt.bindString(12, idColumnName);
        }
 
        String sqlOrderBy = entity.getSqlOrderBy();
        if (sqlOrderBy != null) {
            stmt.bindString(13, sqlOrderBy);
        }
 
        String tablePrefix = entity.getTablePrefix();
        if (tablePrefix != null) {
            stmt.bindString(14, tablePrefix);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice. offset is nonzero when the entity's
        // columns start later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MessageInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the MessageInfo constructor's parameter order, which matches column
        // order. The int columns use getInt without an isNull check because their schema forbids
        // NULL.
        MessageInfo entity = new MessageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // message_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // creator
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recipient
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // label_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // theway
            cursor.getInt(offset + 6), // message_status
            cursor.getInt(offset + 7), // operating_status
            cursor.getInt(offset + 8), // dr
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // login_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // event_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // idColumnName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sqlOrderBy
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // tablePrefix
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageInfo entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // overload. This keeps the same object while updating its values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMessage_type(cursor.getInt(offset + 1));
        entity.setCreator(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecipient(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLabel_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTheway(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage_status(cursor.getInt(offset + 6));
        entity.setOperating_status(cursor.getInt(offset + 7));
        entity.setDr(cursor.getInt(offset + 8));
        entity.setLogin_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEvent_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIdColumnName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSqlOrderBy(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTablePrefix(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MessageInfo entity, long rowId) {
        // The key is the id the caller chose, so the SQLite rowId returned by the insert is
        // ignored and nothing on the entity changes.
        return entity.getId();
    }
    
    @Override
    public String getKey(MessageInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageInfo entity) {
        // Unlike getKey, this dereferences the entity directly, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for this entity type.
        return true;
    }
    
}
