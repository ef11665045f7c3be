/*
 * Carries a sort_id, a label_id and a dir string, plus the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class SortSpeechRequest extends BaseRequest {
    public SortSpeechRequest(String sort_id, String label_id, String dir) {
        this.sort_id = sort_id;
        this.label_id = label_id;
        this.dir = dir;
    }

    public String sort_id;
    public String label_id;
    public String dir;
}
