/*
 * Persists the signed-in user, the login token and the authority data as strings in shared
 * preferences through SharePreferenceUtils, using the application context. The user and authority
 * objects are written as Gson JSON and parsed back on every read, while the token is stored as
 * given. Each save overwrites its key.
 */
package com.norvaza.speech.craft.data.local;

import com.norvaza.common.utils.GsonUtils;
import com.norvaza.speech.craft.ZSApplication;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.user.IUserLocalSource;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;

public class UserLocalSource implements IUserLocalSource {

    private static UserLocalSource INSTANCE;

    public static UserLocalSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserLocalSource();
        }
        return INSTANCE;
    }

    /**
     * Each save and its matching read share one of these preference keys. Renaming a key leaves
     * values already stored under the old name unread.
     */
    private static String USER_INFO = "userInfo";

    private static String USER_TOKEN = "user_token";

    private static String AUTHORITY = "authority";

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        String json = GsonUtils.GsonString(userInfo);
        SharePreferenceUtils.putString(ZSApplication.getZSApplicationContext(), USER_INFO, json);
    }

    @Override
    public void saveTokenInfo(String token) {
        SharePreferenceUtils.putString(ZSApplication.getZSApplicationContext(), USER_TOKEN, token);
    }

    @Override
    public UserInfo getUserInfo() {
        String json = SharePreferenceUtils.getString(ZSApplication.getZSApplicationContext(), USER_INFO);
        UserInfo userInfo = GsonUtils.GsonToBean(json, UserInfo.class);
        return userInfo;
    }

    @Override
    public String getTokenInfo() {
        String token = SharePreferenceUtils.getString(ZSApplication.getZSApplicationContext(), USER_TOKEN);
        return token;
    }

    @Override
    public void clearUserInfo() {
        // Only the user and token keys are overwritten with null. The authority entry stays, so
        // getAuthority still returns what saveAuthority last stored.
        SharePreferenceUtils.putString(ZSApplication.getZSApplicationContext(), USER_INFO, null);
        SharePreferenceUtils.putString(ZSApplication.getZSApplicationContext(), USER_TOKEN, null);
    }

    @Override
    public void saveAuthority(LoginResponse.Authority authority) {
        String json = GsonUtils.GsonString(authority);
        SharePreferenceUtils.putString(ZSApplication.getZSApplicationContext(), AUTHORITY, json);
    }

    @Override
    public LoginResponse.Authority getAuthority() {
        String json = SharePreferenceUtils.getString(ZSApplication.getZSApplicationContext(), AUTHORITY);
        LoginResponse.Authority authority = GsonUtils.GsonToBean(json, LoginResponse.Authority.class);
        return authority;
    }
}
