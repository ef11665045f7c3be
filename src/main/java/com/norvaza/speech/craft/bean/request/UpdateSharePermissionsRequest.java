/*
 * Carries a label_id, an ids string and a permissions string, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class UpdateSharePermissionsRequest extends BaseRequest {
    public UpdateSharePermissionsRequest(String label_id, String ids, String permissions) {
        this.label_id = label_id;
        this.ids = ids;
        this.permissions = permissions;
    }

    public String label_id;
    public String ids;
    public String permissions;
}
