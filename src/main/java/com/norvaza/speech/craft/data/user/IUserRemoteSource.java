/*
 * Declares the server calls for user accounts: register, login, verification codes, password
 * change and recovery, version check, profile edit, recharge, feedback, payment setup and fetching
 * user info. Every call takes its parameters as a string map and returns an RxJava Observable.
 * editUser, rechargeUser and getUserInfo each emit a UserInfo.
 */
package com.norvaza.speech.craft.data.user;

import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.bean.response.UpdateResponse;

import java.util.Map;

import rx.Observable;

/**
 * 用户相关的服务端接口
 */
public interface IUserRemoteSource {

    Observable<CommonResponse> register(Map<String, String> requestMap);

    Observable<LoginResponse> login(Map<String, String> requestMap);

    Observable<CommonResponse> getPhoneValidateCode(Map<String, String> requestMap);

    Observable<CommonResponse> modPassword(Map<String, String> requestMap);

    Observable<CommonResponse> findPassword(Map<String, String> requestMap);

    Observable<UpdateResponse> updateVersion(Map<String, String> requestMap);

    Observable<UserInfo> editUser(Map<String, String> requestMap);

    Observable<UserInfo> rechargeUser(Map<String, String> requestMap);

    Observable<CommonResponse> feedback(Map<String, String> requestMap);

    Observable<MealInfo> getPayBaseInfo(Map<String, String> requestMap);

    /**
     * This is the only call that emits a plain String rather than a bean or response object.
     */
    Observable<String> prePayOrder(Map<String, String> requestMap);

    Observable<UserInfo> getUserInfo(Map<String, String> requestMap);
}
