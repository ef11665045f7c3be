/*
 * Carries contact information and content text, plus the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class FeedBackRequest extends BaseRequest {
    public FeedBackRequest(String contact_information, String content) {
        this.contact_information = contact_information;
        this.content = content;
    }

    public String contact_information;
    public String  content;
}
