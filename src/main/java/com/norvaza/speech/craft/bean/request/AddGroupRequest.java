/*
 * Carries an id, a group name and an openCircle flag, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class AddGroupRequest extends BaseRequest {
    public AddGroupRequest(String id, String group_name, int openCircle) {
        this.id = id;
        this.group_name = group_name;
        this.openCircle = openCircle;
    }

    public String id;
    public String group_name;
    public int openCircle;
}
