/*
 * Serializable group record; its nested GroupDetails carries the member count, an open-circle
 * flag, the member list and the shared labels.
 */
package com.norvaza.speech.craft.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupInfo implements Serializable {

    public static final long serialVersionUID = 122L;

    public String create_date;
    public String group_name;
    public String id;
    public int own;
    public GroupDetails groupInfo;

    public String sequence;
    public String short_url;
    public String user_id;
    public boolean isSelected = false;
    public boolean isChecked;


    /**
     * Serialized along with its GroupInfo, so every non-null element of groupUsers and shareLabel
     * must be Serializable, or writing fails.
     */
    public static class GroupDetails implements Serializable{

        public static final long serialVersionUID = 122L;

        public int userCount;
        public boolean openCircle;
        public ArrayList<UserInfo> groupUsers;
        public List<LabelInfo> shareLabel ;
    }

    public GroupInfo() {
    }

    /**
     * Sets only group_name; isSelected starts false and every other field stays null, 0 or false.
     */
    public GroupInfo(String group_name) {
        this.group_name = group_name;
    }

}
