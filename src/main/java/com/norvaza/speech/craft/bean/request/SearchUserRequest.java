/*
 * Carries one searchValue string, together with the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class SearchUserRequest extends BaseRequest {
    public String searchValue;

    public SearchUserRequest(String searchValue) {
        this.searchValue = searchValue;
    }
}
