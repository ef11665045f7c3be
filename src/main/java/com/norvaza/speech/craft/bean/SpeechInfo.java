/*
 * Holds one cloud speech entry as public fields. It can be built positionally, field by field, or
 * by reflection from a map: getSpeechInfoByMap fills int, String and long fields from the map keys
 * with the same names. getContent is the one accessor with logic: non-text entries get a fixed
 * base address in front, while the stored field stays raw.
 */
package com.norvaza.speech.craft.bean;

import com.norvaza.speech.craft.ui.home.fragment.SpeechForm;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * 云库信息
 */
public class SpeechInfo implements Serializable {
    public static final long serialVersionUID = 1L;

    public String id;
    public int sid;
    public String _parentId;
    public String company_id;
    public String content;
    public String createtime;
    public String del;
    public String idColumnName;
    public String imgUrl;
    public String keywords;
    public String labelName;
    public String label_id;
    public String limit;
    public String offset;
    public String order;
    public int sequence;
    /**
     * Example: new SpeechInfo().getSsort() gives -9223372036854775808, not 0; the 22-argument
     * constructor replaces it with its argument.
     */
    public long ssort = Long.MIN_VALUE;
    public String sqlOrderBy;
    public String tablePrefix;
    public String updatetime;
    public String user_id;
    public int content_type;

    /**
     * View flags; neither constructor sets them, and the map filler skips booleans, so they stay
     * false until assigned.
     */
    public boolean isOpenMenu;
    public boolean isShowEdit;

    /**
     * The 22 parameters follow the field declaration order one to one, from id through
     * content_type.
     */
    public SpeechInfo(String id, int sid, String _parentId, String company_id,
                      String content, String createtime, String del,
                      String idColumnName, String imgUrl, String keywords,
                      String labelName, String label_id, String limit,
                      String offset, String order, int sequence, long ssort, String sqlOrderBy,
                      String tablePrefix, String updatetime, String user_id, int content_type) {

        this.id = id;
        this.sid = sid;
        this._parentId = _parentId;
        this.company_id = company_id;
        this.content = content;
        this.createtime = createtime;
        this.del = del;
        this.idColumnName = idColumnName;
        this.imgUrl = imgUrl;
        this.keywords = keywords;
        this.labelName = labelName;
        this.label_id = label_id;
        this.limit = limit;
        this.offset = offset;
        this.order = order;
        this.sequence = sequence;
        this.ssort = ssort;
        this.sqlOrderBy = sqlOrderBy;
        this.tablePrefix = tablePrefix;
        this.updatetime = updatetime;
        this.user_id = user_id;
        this.content_type = content_type;
    }

    public SpeechInfo() {
        super();
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * When content_type differs from SpeechForm.TextSpeech.toInteger(), a content of a/b.mp3 comes
     * back as the base address followed by a/b.mp3; text entries come back as stored. Feeding the
     * result to setContent stores the prefixed form, so the next read adds the prefix twice.
     */
    public String getContent() {
        return (content_type!= SpeechForm.TextSpeech.toInteger())
                ?"http://www.content-host.example/"+content: content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdColumnName(String idColumnName) {
        this.idColumnName = idColumnName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSsort(long ssort) {
        this.ssort = ssort;
    }

    public void setSqlOrderBy(String sqlOrderBy) {
        this.sqlOrderBy = sqlOrderBy;
    }

    public void setTablePrefix(String tablePrefix) {
        this.tablePrefix = tablePrefix;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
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

    public String get_parentId() {
        return _parentId;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDel() {
        return del;
    }

    public String getId() {
        return id;
    }

    public String getIdColumnName() {
        return idColumnName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLimit() {
        return limit;
    }

    public String getOffset() {
        return offset;
    }

    public String getOrder() {
        return order;
    }

    public long getSsort() {
        return ssort;
    }

    public String getSqlOrderBy() {
        return sqlOrderBy;
    }

    public String getTablePrefix() {
        return tablePrefix;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getSid() {
        return sid;
    }

    /**
     * 根据map封装一个SpeechInfo对象
     *
     * @param map 参数是封装成Map对象
     * @return 返回生成的SpeechInfo对象
     */
    public static SpeechInfo getSpeechInfoByMap(Map<String, Object> map) {
        // Visits only public fields, the static serialVersionUID among them; each conversion is
        // caught on its own, so a bad entry leaves that field at its default and the loop goes on.
        Field[] fields = SpeechInfo.class.getFields();
        SpeechInfo speechInfo = new SpeechInfo();
        Object value;
        String name;
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            name = fields[i].getName();
            value = map.get(name);

            try {
                String clzss = f.getGenericType().toString();// clzss表示取得的类型
                if (clzss.equals("class java.lang.Integer") || clzss.equals("int")) {
                    // Through toString, an Integer or a numeric String both work: 7 or "7" gives
                    // 7. null throws NullPointerException and "7.0" or a Double throws
                    // NumberFormatException; both are caught and the field keeps 0.
                    fields[i].set(speechInfo, Integer.valueOf(value.toString()));
                } else if (clzss.equals("class java.lang.String")) {
                    // The object is stored as is; a non-String value makes Field.set throw
                    // IllegalArgumentException, which is caught, leaving null.
                    fields[i].set(speechInfo, value);
                } else if (clzss.equals("class java.lang.Long") || clzss.equals("long")) {

                    // Only a String parses: "42" sets ssort to 42. A Long object fails the cast
                    // and a missing key fails parsing, so ssort keeps Long.MIN_VALUE.
                    fields[i].set(speechInfo, Long.valueOf((String) value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: {id=s1, sid=7, ssort="42", content_type="2"} gives id s1, sid 7, ssort 42 and
        // content_type 2, with other Strings null and other ints 0.
        return speechInfo;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
