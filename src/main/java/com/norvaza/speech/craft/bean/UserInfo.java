/*
 * Holds one user's profile and account data as public mutable fields with matching getters and
 * setters, so direct field writes and setter calls change the same state. It is Serializable, so
 * instances can pass through Java serialization as a whole. Nothing here validates, parses or
 * derives any value; each field keeps whatever a constructor, setter or direct assignment last
 * stored.
 */
package com.norvaza.speech.craft.bean;

import java.io.Serializable;

/**
 * 描    述:用户信息
 */
public class UserInfo implements Serializable{


    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * earlier serialized UserInfo data unreadable.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Leaves every reference field null and every int field 0, except isCheacked, whose
     * initializer still sets it false.
     */
    public UserInfo() {

    }
    /**
     * Copies each of the eighteen arguments into the field of the same name without checks, so
     * null strings and any int values are stored as given.
     */
    public UserInfo(String user_id, String login_name, String company_id, int status, String expire_date, String company_account, int account_type, String idColumnName, String tablePrefix, String sqlOrderBy, String headimgurl, String usercode, String nickname, int remainingDays, String user_mark, int types, int label_own, int label_permission) {
        this.user_id = user_id;
        this.login_name = login_name;
        this.company_id = company_id;
        this.status = status;
        this.expire_date = expire_date;
        this.company_account = company_account;
        this.account_type = account_type;
        this.idColumnName = idColumnName;
        this.tablePrefix = tablePrefix;
        this.sqlOrderBy = sqlOrderBy;
        this.headimgurl = headimgurl;
        this.usercode = usercode;
        this.nickname = nickname;
        this.remainingDays = remainingDays;
        this.user_mark = user_mark;
        this.types = types;
        this.label_own = label_own;
        this.label_permission = label_permission;
    }

    /**
     * The fields are public, so callers may bypass the setters; no accessor adds logic beyond a
     * plain read or write.
     */
    public String user_id;
    public String login_name;
    public String company_id;

    public int status;

    /**
     * Kept as text; no date parsing or format check happens in this class.
     */
    public String expire_date;

    public String company_account;
    public int account_type;
    public String idColumnName;
    public String tablePrefix;
    public String sqlOrderBy;
    public String headimgurl;
    public String usercode;
    public String nickname;
    public int remainingDays;
    public String user_mark;
    public int types;
    public int label_own;
    public int label_permission;


    /**
     * Each getter returns the stored field and each setter overwrites it, with no null handling or
     * range checks.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getCompany_account() {
        return company_account;
    }

    public void setCompany_account(String company_account) {
        this.company_account = company_account;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public String getIdColumnName() {
        return idColumnName;
    }

    public void setIdColumnName(String idColumnName) {
        this.idColumnName = idColumnName;
    }

    public String getTablePrefix() {
        return tablePrefix;
    }

    public void setTablePrefix(String tablePrefix) {
        this.tablePrefix = tablePrefix;
    }

    public String getSqlOrderBy() {
        return sqlOrderBy;
    }

    public void setSqlOrderBy(String sqlOrderBy) {
        this.sqlOrderBy = sqlOrderBy;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getLabel_own() {
        return label_own;
    }

    public void setLabel_own(int label_own) {
        this.label_own = label_own;
    }

    public int getLabel_permission() {
        return label_permission;
    }

    public void setLabel_permission(int label_permission) {
        this.label_permission = label_permission;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getUser_mark() {
        return user_mark;
    }

    public void setUser_mark(String user_mark) {
        this.user_mark = user_mark;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }
    /**
     * Has no getter or setter and is not set by either constructor, so it starts false and changes
     * only by direct assignment.
     */
    public boolean isCheacked =false;

}
