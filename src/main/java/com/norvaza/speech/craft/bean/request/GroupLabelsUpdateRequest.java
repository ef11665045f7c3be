/*
 * Carries one group_id and a label_ids string, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class GroupLabelsUpdateRequest extends BaseRequest {
    public GroupLabelsUpdateRequest(String group_id, String label_ids) {
        this.group_id = group_id;
        this.label_ids = label_ids;
    }

    public String group_id;
    public String label_ids;
}
