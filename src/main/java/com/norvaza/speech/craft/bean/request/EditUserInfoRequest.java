/*
 * Carries a nickname and a dataImg string, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class EditUserInfoRequest extends BaseRequest {
    public EditUserInfoRequest(String nickname, String dataImg) {
        this.nickname = nickname;
        this.dataImg = dataImg;
    }

    public String nickname;

    public String dataImg;
}
