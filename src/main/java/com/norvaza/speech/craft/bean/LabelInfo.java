/*
 * Holds one label as a Serializable record of public fields, with bean-style accessors and a
 * reflective factory. getLabelInfoByMap walks every public field, including the static
 * serialVersionUID. It reads the map entry under the field's exact name and converts it by the
 * field's declared type, so map keys must match field names such as label_name or _parentId. The
 * boolean flags and the SpeechInfo list match no conversion, so a map never fills them.
 */
package com.norvaza.speech.craft.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * 标签信息
 */
public class LabelInfo implements Serializable {

    /**
     * Fixed serialization version; a stream written with a different value fails to deserialize
     * into this class.
     */
    public static final long serialVersionUID = 1L;

    public String label_id;// : 标签id
    public int sequence; //: 序号
    public String _parentId;// : 父目录的id
    public String company_id;// : 公司id
    public String createtime;// : 创建时间
    public String label_color;// : 标签颜色
    public String label_name;// : 标签名
    public String user_id;// : 用户id
    public int content_type;// : 内容类型
    public int label_status;// : 标签状态
    public int label_type;// : 标签类型
    public int label_own;// : 共享标签拥有者
    public int label_permission;// : 权限
    public  boolean isChecked;

    public boolean isSelected;
    /**
     * No constructor sets this, so it stays null until assigned.
     */
    public List<SpeechInfo> list;

    /**
     * Each argument goes into the field of the same name. sequence sits between label_name and
     * user_id in this list, unlike its place among the fields, so positional callers must follow
     * this signature; list and isSelected stay null and false.
     */
    public LabelInfo(String label_id, String _parentId, String company_id,
                     String createtime, String label_color, String label_name,int sequence,
                     String user_id, int content_type, int label_status, int label_type,
                     int label_own, int label_permission, boolean isChecked) {

        this.label_id = label_id;
        this._parentId = _parentId;
        this.company_id = company_id;
        this.createtime = createtime;
        this.label_color = label_color;
        this.label_name = label_name;
        this.sequence =   sequence;
        this.user_id = user_id;
        this.content_type = content_type;
        this.label_status = label_status;
        this.label_type = label_type;
        this.label_own = label_own;
        this.label_permission = label_permission;
        this.isChecked = isChecked;
    }

    public LabelInfo() {
        super();
    }

    public String get_parentId() {
        return _parentId;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLabel_color() {
        return label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public int getLabel_status() {
        return label_status;
    }

    public void setLabel_status(int label_status) {
        this.label_status = label_status;
    }

    public int getLabel_type() {
        return label_type;
    }

    public void setLabel_type(int label_type) {
        this.label_type = label_type;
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


    // 按公有字段名从map中取值并填充
    public static LabelInfo getLabelInfoByMap(Map<String, String> map) {
        // getFields returns public fields only, static ones included, in no guaranteed order; each
        // field is converted on its own, so one failed entry does not stop the rest.
        Field[] fields = LabelInfo.class.getFields();
        LabelInfo labelInfo = new LabelInfo();
        String value;
        String name;
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            name = fields[i].getName();
            value = map.get(name);
            try {
                // A primitive int gives the text int and a String gives class java.lang.String;
                // boolean and List<SpeechInfo> fields match no branch and are skipped.
                String clzss = f.getGenericType().toString();
                if (clzss.equals("class java.lang.Integer") || clzss.equals("int")) {
                    // Example: the map {label_name=Work, sequence=3} gives label_name Work and
                    // sequence 3; a missing or non-numeric int entry makes Integer.valueOf throw,
                    // the catch swallows it, and that field stays 0.
                    fields[i].set(labelInfo, Integer.valueOf(value));
                } else if (clzss.equals("class java.lang.String")) {
                    // A missing key stores null, which on this fresh instance changes nothing.
                    fields[i].set(labelInfo, value);
                } else if (clzss.equals("class java.lang.Long") || clzss.equals("long")) {
                    // serialVersionUID also lands here; parsing a missing value or setting the
                    // final field throws, and the catch leaves it unchanged.
                    fields[i].set(labelInfo, Long.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return labelInfo;
    }

    /**
     * isChecked/setChecked and getIsChecked/setIsChecked read and write the same field, so both
     * accessor naming styles see one value.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
