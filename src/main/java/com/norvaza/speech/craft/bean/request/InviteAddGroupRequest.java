/*
 * Carries a group_ids string and one user_id, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class InviteAddGroupRequest extends BaseRequest {
    public InviteAddGroupRequest(String group_ids, String user_id) {
        this.group_ids = group_ids;
        this.user_id = user_id;
    }

    public String group_ids;
    public String user_id;
}
