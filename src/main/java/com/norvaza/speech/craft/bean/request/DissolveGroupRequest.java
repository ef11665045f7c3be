/*
 * Carries one group_id, together with the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class DissolveGroupRequest extends BaseRequest {
    public DissolveGroupRequest(String group_id) {
        this.group_id = group_id;
    }

    public String group_id;
}
