/*
 * Carries a sort_id and a dir string, plus the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class SortLabelRequest extends BaseRequest {
    public SortLabelRequest(String sort_id, String dir) {
        this.sort_id = sort_id;
        this.dir = dir;
    }

    public String sort_id;
    public String dir;
}
