/*
 * Carries a group_id and a userids string, plus the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class RemoveGroupUserRequest extends BaseRequest {
    public RemoveGroupUserRequest(String group_id, String userids) {
        this.group_id = group_id;
        this.userids = userids;
    }

    public String group_id;
    public String userids;
}
