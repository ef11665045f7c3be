/*
 * Carries one label_id, together with the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class UnShareLabelToGroupRequest extends BaseRequest {
    public UnShareLabelToGroupRequest(String label_id) {
        this.label_id = label_id;
    }

    public String label_id;
}
