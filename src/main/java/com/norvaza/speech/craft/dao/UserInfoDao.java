/*
 * Maps UserInfo beans to rows of the SQLite table USER_INFO for greenDAO, and creates and drops
 * that table. Properties, the CREATE TABLE column list, both bindValues overloads, both readEntity
 * overloads and the UserInfo constructor all rely on one column order, so adding or moving a field
 * means changing every one of them together. AbstractDao calls bindValues to fill insert and
 * update statements and readEntity to build or refresh entities from query cursors. The key is the
 * caller-supplied string user_id rather than the SQLite rowid.
 */
package com.norvaza.speech.craft.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvaza.speech.craft.bean.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    /**
     * Also written out literally in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. readEntity reads a column at cursor offset
         * plus its ordinal, and bindValues binds it at ordinal plus one because SQLite statement
         * parameters start at 1. For example, Status has ordinal 3, so it is read at offset + 3
         * and bound at index 4. Only User_id passes true for the primary-key flag.
         */
        public final static Property User_id = new Property(0, String.class, "user_id", true, "USER_ID");
        public final static Property Login_name = new Property(1, String.class, "login_name", false, "LOGIN_NAME");
        public final static Property Company_id = new Property(2, String.class, "company_id", false, "COMPANY_ID");
        /**
         * int-typed properties map to INTEGER NOT NULL columns, so they are always bound and are
         * read with no null check.
         */
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Expire_date = new Property(4, String.class, "expire_date", false, "EXPIRE_DATE");
        public final static Property Company_account = new Property(5, String.class, "company_account", false, "COMPANY_ACCOUNT");
        public final static Property Account_type = new Property(6, int.class, "account_type", false, "ACCOUNT_TYPE");
        public final static Property IdColumnName = new Property(7, String.class, "idColumnName", false, "ID_COLUMN_NAME");
        public final static Property TablePrefix = new Property(8, String.class, "tablePrefix", false, "TABLE_PREFIX");
        public final static Property SqlOrderBy = new Property(9, String.class, "sqlOrderBy", false, "SQL_ORDER_BY");
        public final static Property Headimgurl = new Property(10, String.class, "headimgurl", false, "HEADIMGURL");
        public final static Property Usercode = new Property(11, String.class, "usercode", false, "USERCODE");
        public final static Property Nickname = new Property(12, String.class, "nickname", false, "NICKNAME");
        public final static Property RemainingDays = new Property(13, int.class, "remainingDays", false, "REMAINING_DAYS");
        public final static Property User_mark = new Property(14, String.class, "user_mark", false, "USER_MARK");
        public final static Property Types = new Property(15, int.class, "types", false, "TYPES");
        public final static Property Label_own = new Property(16, int.class, "label_own", false, "LABEL_OWN");
        public final static Property Label_permission = new Property(17, int.class, "label_permission", false, "LABEL_PERMISSION");
    };


    /**
     * Builds the DAO with no session and hands only the config to AbstractDao.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table is not
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is a TEXT primary key, so it is not an alias for the rowid. The primitive int
        // fields are NOT NULL, while every String column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"LOGIN_NAME\" TEXT," + // 1: login_name
                "\"COMPANY_ID\" TEXT," + // 2: company_id
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"EXPIRE_DATE\" TEXT," + // 4: expire_date
                "\"COMPANY_ACCOUNT\" TEXT," + // 5: company_account
                "\"ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 6: account_type
                "\"ID_COLUMN_NAME\" TEXT," + // 7: idColumnName
                "\"TABLE_PREFIX\" TEXT," + // 8: tablePrefix
                "\"SQL_ORDER_BY\" TEXT," + // 9: sqlOrderBy
                "\"HEADIMGURL\" TEXT," + // 10: headimgurl
                "\"USERCODE\" TEXT," + // 11: usercode
                "\"NICKNAME\" TEXT," + // 12: nickname
                "\"REMAINING_DAYS\" INTEGER NOT NULL ," + // 13: remainingDays
                "\"USER_MARK\" TEXT," + // 14: user_mark
                "\"TYPES\" INTEGER NOT NULL ," + // 15: types
                "\"LABEL_OWN\" INTEGER NOT NULL ," + // 16: label_own
                "\"LABEL_PERMISSION\" INTEGER NOT NULL );"); // 17: label_permission
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // A statement keeps its earlier bindings until they are cleared. Clearing first makes
        // every String slot skipped below hold NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null user_id is left as NULL, which the PRIMARY KEY NOT NULL column rejects on insert.
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(1, user_id);
        }
 
        String login_name = entity.getLogin_name();
        if (login_name != null) {
            stmt.bindString(2, login_name);
        }
 
        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(3, company_id);
        }
        // int getters cannot return null, so these values are bound with no check.
        stmt.bindLong(4, entity.getStatus());
 
        String expire_date = entity.getExpire_date();
        if (expire_date != null) {
            stmt.bindString(5, expire_date);
        }
 
        String company_account = entity.getCompany_account();
        if (company_account != null) {
            stmt.bindString(6, company_account);
        }
        stmt.bindLong(7, entity.getAccount_type());
 
        String idColumnName = entity.getIdColumnName();
        if (idColumnName != null) {
            stmt.bindString(8, idColumnName);
        }
 
        String tablePrefix = entity.getTablePrefix();
        if (tablePrefix != null) {
            stmt.bindString(9, tablePrefix);
        }
 
        String sqlOrderBy = entity.getSqlOrderBy();
        if (sqlOrderBy != null) {
            stmt.bindString(10, sqlOrderBy);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(11, headimgurl);
        }
 
        String usercode = entity.getUsercode();
        if (usercode != null) {
            stmt.bindString(12, usercode);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(13, nickname);
        }
        stmt.bindLong(14, entity.getRemainingDays());
 
        String user_mark = entity.getUser_mark();
        if (user_mark != null) {
            stmt.bindString(15, user_mark);
        }
        stmt.bindLong(16, entity.getTypes());
        stmt.bindLong(17, entity.getLabel_own());
        stmt.bindLong(18, entity.getLabel_permission());
    }

    /**
     * Same bindings for Android's SQLiteStatement. Keep its indices and null checks identical to
     * the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Cleared for the same reason as above, so a null field binds NULL.
        stmt.clearBindings();
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(1, user_id);
        }
 
        String login_name = entity.getLogin_name();
        if (login_name != null) {
            stmt.bindString(2, login_name);
        }
 
        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(3, company_id);
        }
        stmt.bindLong(4, entity.getStatus());
 
        String expire_date = entity.getExpire_date();
        if (expire_date != null) {
            stmt.bindString(5, expire_date);
        }
 
        String company_account = entity.getCompany_account();
        if (company_account != null) {
            stmt.bindString(6, company_account);
        }
        stmt.bindLong(7, entity.getAccount_type());
 
        String idColumnName = entity.getIdColumnName();
        if (idColumnName != null) {
            stmt.bindString(8, idColumnName);
        }
 
        String tablePrefix = entity.getTablePrefix();
        if (tablePrefix != null) {
            stmt.bindString(9, tablePrefix);
        }
 
        String sqlOrderBy = entity.getSqlOrderBy();
        if (sqlOrderBy != null) {
            stmt.bindString(10, sqlOrderBy);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(11, headimgurl);
        }
 
        String usercode = entity.getUsercode();
        if (usercode != null) {
            stmt.bindString(12, usercode);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(13, nickname);
        }
        stmt.bindLong(14, entity.getRemainingDays());
 
        String user_mark = entity.getUser_mark();
        if (user_mark != null) {
            stmt.bindString(15, user_mark);
        }
        stmt.bindLong(16, entity.getTypes());
        stmt.bindLong(17, entity.getLabel_own());
        stmt.bindLong(18, entity.getLabel_permission());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the user_id column. offset is nonzero when the entity's columns start after
        // other columns in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow UserInfo's constructor parameter order, which
        // matches the column order. Each String column maps NULL to a null field.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // login_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // company_id
            cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // expire_date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // company_account
            cursor.getInt(offset + 6), // account_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // idColumnName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tablePrefix
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sqlOrderBy
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // headimgurl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // usercode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nickname
            cursor.getInt(offset + 13), // remainingDays
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // user_mark
            cursor.getInt(offset + 15), // types
            cursor.getInt(offset + 16), // label_own
            cursor.getInt(offset + 17) // label_permission
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of an existing instance, including the key, which lets
        // AbstractDao refresh an object it already holds rather than create a new one.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLogin_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompany_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // getInt runs with no isNull check because the column is declared NOT NULL.
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setExpire_date(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompany_account(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccount_type(cursor.getInt(offset + 6));
        entity.setIdColumnName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTablePrefix(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSqlOrderBy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHeadimgurl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUsercode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNickname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemainingDays(cursor.getInt(offset + 13));
        entity.setUser_mark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTypes(cursor.getInt(offset + 15));
        entity.setLabel_own(cursor.getInt(offset + 16));
        entity.setLabel_permission(cursor.getInt(offset + 17));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is ignored because the key is the user_id the entity already carries, not a value
        // SQLite generates.
        return entity.getUser_id();
    }
    
    @Override
    public String getKey(UserInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this dereferences entity, so callers must not pass null. An entity with a
        // null user_id reports that it has no key.
        return entity.getUser_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that UserInfo is mutable, which matches the setters the in-place readEntity
        // uses.
        return true;
    }
    
}
