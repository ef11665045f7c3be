/*
 * Holds a token string and a UserInfo together as public fields.
 */
package com.norvaza.speech.craft.bean.response;

import com.norvaza.speech.craft.bean.UserInfo;

public class CommonResponse {
    public String token;
    public UserInfo user;
}
