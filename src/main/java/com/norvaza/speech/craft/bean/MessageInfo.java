/*
 * Holds one message as public fields plus matching get/set pairs, with no logic beyond assignment.
 * The fourteen-argument constructor fills every field except isChecked, which starts false and
 * serves as selection state. The no-argument constructor leaves everything at Java defaults.
 * Because the fields are public, code may bypass the accessors, and both paths see the same
 * values.
 */
package com.norvaza.speech.craft.bean;

/**
 * 消息信息
 */
public class MessageInfo {
    public String id;// 消息ID
    public int message_type;// 消息类型
    public String creator;
    public String recipient;
    public String label_id;
    public String theway;
    public int message_status;// 消息状态
    public int dr;// 删除标记
    public int operating_status;// 操作状态
    public String login_name;
    public String event_name;

    /**
     * These three strings are stored and returned unchanged; nothing in this class reads or
     * interprets them.
     */
    public String idColumnName;
    public String sqlOrderBy;
    public String tablePrefix;

    public boolean isChecked = false;

    /**
     * Each argument maps to the field of the same name. In this list operating_status comes before
     * dr, the reverse of the field order, so positional calls must follow this signature; passing
     * them swapped silently stores each int in the other field.
     */
    public MessageInfo(String id, int message_type, String creator, String recipient, String label_id, String theway, int message_status, int operating_status, int dr, String login_name, String event_name, String idColumnName, String sqlOrderBy, String tablePrefix) {
        this.id = id;
        this.message_type = message_type;
        this.creator = creator;
        this.recipient = recipient;
        this.label_id = label_id;
        this.theway = theway;
        this.message_status = message_status;
        this.operating_status = operating_status;
        this.dr = dr;
        this.login_name = login_name;
        this.event_name = event_name;
        this.idColumnName = idColumnName;
        this.sqlOrderBy = sqlOrderBy;
        this.tablePrefix = tablePrefix;
    }

    /**
     * Strings start null, ints 0 and isChecked false.
     */
    public MessageInfo() {
        super();
    }

    /**
     * The accessors do no checking or copying: setters accept null and any int, and getters return
     * the stored reference.
     */
    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getTheway() {
        return theway;
    }

    public void setTheway(String theway) {
        this.theway = theway;
    }

    public int getMessage_status() {
        return message_status;
    }

    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }

    public int getDr() {
        return dr;
    }

    public void setDr(int dr) {
        this.dr = dr;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getIdColumnName() {
        return idColumnName;
    }

    public void setIdColumnName(String idColumnName) {
        this.idColumnName = idColumnName;
    }

    public String getSqlOrderBy() {
        return sqlOrderBy;
    }

    public void setSqlOrderBy(String sqlOrderBy) {
        this.sqlOrderBy = sqlOrderBy;
    }

    public String getTablePrefix() {
        return tablePrefix;
    }

    public void setTablePrefix(String tablePrefix) {
        this.tablePrefix = tablePrefix;
    }

    public int getOperating_status() {
        return operating_status;
    }

    public void setOperating_status(int operating_status) {
        this.operating_status = operating_status;
    }
}
