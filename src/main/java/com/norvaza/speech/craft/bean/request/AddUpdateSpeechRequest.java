/*
 * Carries an id, label id, keywords, content and content type, plus the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class AddUpdateSpeechRequest extends BaseRequest {
    /**
     * Stores all five arguments as given; nothing here checks for null or empty values.
     */
    public AddUpdateSpeechRequest(String id, String label_id, String keywords, String content, int content_type) {
        this.id = id;
        this.label_id = label_id;
        this.keywords = keywords;
        this.content = content;
        this.content_type = content_type;
    }

    public String id;
    public String label_id;
    public String keywords;
    public String content;
    public int content_type;
}
