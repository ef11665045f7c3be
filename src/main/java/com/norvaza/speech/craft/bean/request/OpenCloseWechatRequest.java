/*
 * Carries a group_ids string and an int status, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class OpenCloseWechatRequest extends BaseRequest {
    public OpenCloseWechatRequest(String group_ids, int status) {
        this.group_ids = group_ids;
        this.status = status;
    }

    public String group_ids;
    public int status;

}
