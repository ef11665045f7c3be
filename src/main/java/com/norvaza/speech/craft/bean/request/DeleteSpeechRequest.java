/*
 * Carries one id, together with the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class DeleteSpeechRequest extends BaseRequest {
    public DeleteSpeechRequest(String id) {
        this.id = id;
    }

    public String id;
}
