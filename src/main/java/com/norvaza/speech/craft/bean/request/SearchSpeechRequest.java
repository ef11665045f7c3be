/*
 * Carries search text and a page size, plus the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class SearchSpeechRequest extends BaseRequest {
    public SearchSpeechRequest(String searchText, int pageSize) {
        this.searchText = searchText;
        this.pageSize = pageSize;
    }

    public String searchText;
    public int pageSize;
}
