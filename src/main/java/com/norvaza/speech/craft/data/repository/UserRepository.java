/*
 * Serves both user-data contracts by forwarding each call to one of two held sources. Every
 * network-backed operation (registration, login, codes, passwords, version check, profile edit,
 * recharge, feedback, pay info, user info) goes to the remote source, and its Observable is
 * returned unchanged. Saving, reading and clearing the user info, token and authority go to the
 * local source. One shared instance is created lazily, and the first getInstance call of either
 * overload fixes both sources for the process. getAuthority is the only method with logic of its
 * own: it substitutes an empty Authority when nothing is stored.
 */
package com.norvaza.speech.craft.data.repository;

import android.support.annotation.NonNull;

import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.bean.response.UpdateResponse;
import com.norvaza.speech.craft.data.local.UserLocalSource;
import com.norvaza.speech.craft.data.remote.UserRemoteSource;
import com.norvaza.speech.craft.data.user.IUserLocalSource;
import com.norvaza.speech.craft.data.user.IUserRemoteSource;

import java.util.Map;

import rx.Observable;

public class UserRepository implements IUserRemoteSource, IUserLocalSource {

    /**
     * Filled by whichever getInstance overload runs first and never reset in this class.
     */
    private static UserRepository INSTANCE = null;
    private IUserLocalSource mUserLocalSource;
    private IUserRemoteSource mUserRemoteSource;

    /**
     * Private, so instances come only from getInstance.
     */
    private UserRepository(@NonNull IUserLocalSource userLocalSource,
                           @NonNull IUserRemoteSource userRemoteSource) {
        mUserLocalSource = userLocalSource;
        mUserRemoteSource = userRemoteSource;
    }

    public static UserRepository getInstance(@NonNull IUserLocalSource userLocalSource,
                                             @NonNull IUserRemoteSource userRemoteSource) {
        // Once an instance exists, the arguments are ignored. For example, a call with other
        // sources made after the no-argument overload has run still returns the instance that uses
        // the default sources.
        if (INSTANCE == null) {
            INSTANCE = new UserRepository(userLocalSource, userRemoteSource);
        }
        return INSTANCE;
    }

    public static UserRepository getInstance() {
        if (INSTANCE == null) {
            // The default sources come from their own singletons.
            INSTANCE = new UserRepository(UserLocalSource.getInstance(), UserRemoteSource.getInstance());
        }
        return INSTANCE;
    }

    /**
     * 注册
     */
    @Override
    public Observable<CommonResponse> register(Map<String, String> params) {
        return mUserRemoteSource.register(params);
    }

    /**
     * 登录
     */
    @Override
    public Observable<LoginResponse> login(Map<String, String> params) {
        // The login result is only passed through. Nothing is written locally here, so storing the
        // user, token or authority needs separate calls to the save methods below.
        return mUserRemoteSource.login(params);
    }

    /**
     * 验证码
     */
    @Override
    public Observable<CommonResponse> getPhoneValidateCode(Map<String, String> params) {
        return mUserRemoteSource.getPhoneValidateCode(params);
    }

    /**
     * 修改密码
     */
    @Override
    public Observable<CommonResponse> modPassword(Map<String, String> params) {
        return mUserRemoteSource.modPassword(params);
    }

    /**
     * 忘记密码
     */
    @Override
    public Observable<CommonResponse> findPassword(Map<String, String> params) {
        return mUserRemoteSource.findPassword(params);
    }

    /**
     * 更新版本
     */
    @Override
    public Observable<UpdateResponse> updateVersion(Map<String, String> params) {
        return mUserRemoteSource.updateVersion(params);
    }

    /**
     * 更新用户信息
     */
    @Override
    public Observable<UserInfo> editUser(Map<String, String> params) {
        return mUserRemoteSource.editUser(params);
    }

    /**
     * 充值
     */
    @Override
    public Observable<UserInfo> rechargeUser(Map<String, String> params) {
        return mUserRemoteSource.rechargeUser(params);
    }

    /**
     * 意见反馈
     */
    @Override
    public Observable<CommonResponse> feedback(Map<String, String> params) {
        return mUserRemoteSource.feedback(params);
    }

    /**
     * 充值加载页面
     */
    @Override
    public Observable<MealInfo> getPayBaseInfo(Map<String, String> params) {
        return mUserRemoteSource.getPayBaseInfo(params);
    }

    /**
     * 获取充值订单号
     */
    @Override
    public Observable<String> prePayOrder(Map<String, String> params) {
        return mUserRemoteSource.prePayOrder(params);
    }

    /**
     * 获取用户信息
     */
    @Override
    public Observable<UserInfo> getUserInfo(Map<String, String> params) {
        // This overload takes parameters and queries the server. The no-argument getUserInfo below
        // reads only the locally saved copy.
        return mUserRemoteSource.getUserInfo(params);
    }

    /**
     * 保存用户信息
     */
    @Override
    public void saveUserInfo(UserInfo userInfo) {
        mUserLocalSource.saveUserInfo(userInfo);
    }

    /**
     * 保存token信息
     */
    @Override
    public void saveTokenInfo(String tokenInfo) {
        mUserLocalSource.saveTokenInfo(tokenInfo);
    }

    /**
     * 获取保存的用户信息
     */
    @Override
    public UserInfo getUserInfo() {
        return mUserLocalSource.getUserInfo();
    }

    /**
     * 获取保存的token信息
     */
    @Override
    public String getTokenInfo() {
        return mUserLocalSource.getTokenInfo();
    }

    /**
     * 清空数据
     */
    @Override
    public void clearUserInfo() {
        // Delegates entirely to the local source.
        mUserLocalSource.clearUserInfo();
    }

    @Override
    public void saveAuthority(LoginResponse.Authority authority) {
        mUserLocalSource.saveAuthority(authority);
    }

    @Override
    public LoginResponse.Authority getAuthority() {
        // When the local source has nothing stored, a new Authority with default field values is
        // returned, so callers never receive null. Otherwise the local source is asked a second
        // time, and that result is returned.
        LoginResponse.Authority authority = mUserLocalSource.getAuthority();
        return authority == null ? new LoginResponse.Authority() : mUserLocalSource.getAuthority();
    }
}
