/*
 * Declares local storage for the current user's UserInfo, token and authority, with a single call
 * that clears the user's data.
 */
package com.norvaza.speech.craft.data.user;

import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;

/**
 * 用户信息的本地存储
 */
public interface IUserLocalSource {

    void saveUserInfo(UserInfo userInfo);

    void saveTokenInfo(String token);

    UserInfo getUserInfo();

    String getTokenInfo();

    void clearUserInfo();

    void saveAuthority(LoginResponse.Authority authority);

    LoginResponse.Authority getAuthority();
}
