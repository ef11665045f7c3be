/*
 * Carries a label name, label id and content type, plus the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class AddUpdateLabelRequest extends BaseRequest {
    public AddUpdateLabelRequest(String label_name, String label_id, int content_type) {
        this.label_name = label_name;
        this.label_id = label_id;
        this.content_type = content_type;
    }

    public String label_name;
    public String label_id;
    public int content_type;
}
