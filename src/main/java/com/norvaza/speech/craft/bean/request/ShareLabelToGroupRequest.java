/*
 * Carries a label_id and a group_ids string, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class ShareLabelToGroupRequest extends BaseRequest {
    public ShareLabelToGroupRequest(String label_id, String group_ids) {
        this.label_id = label_id;
        this.group_ids = group_ids;
    }

    public String label_id;
    public String group_ids;
}
