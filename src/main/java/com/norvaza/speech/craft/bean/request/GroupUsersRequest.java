/*
 * Carries one group_id, together with the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class GroupUsersRequest extends BaseRequest {
    public GroupUsersRequest(String group_id) {
        this.group_id = group_id;
    }

    public String group_id;
}
