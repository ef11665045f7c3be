/*
 * Forwards account, version and payment requests to the HTTP layer. Each method passes its string
 * map unchanged to one HttpMethods call and unwraps the HttpResult envelope with
 * ObservableParameters.init, so subscribers get only the payload. Several HTTP calls have
 * different names from the methods here: register uses userRegister, login uses userLogin,
 * modPassword uses modifyPassword and findPassword uses forgetPassword. A single lazily created
 * instance is shared and holds no other state.
 */
package com.norvaza.speech.craft.data.remote;

import com.norvaza.net.bean.HttpResult;
import com.norvaza.net.http.ObservableParameters;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.bean.response.UpdateResponse;
import com.norvaza.speech.craft.data.user.IUserRemoteSource;
import com.norvaza.speech.craft.http.HttpMethods;

import java.util.Map;

import rx.Observable;

public class UserRemoteSource implements IUserRemoteSource {

    /**
     * Stays null until getInstance first runs; after that the same object is returned every time.
     */
    private static UserRemoteSource INSTANCE;

    public static UserRemoteSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserRemoteSource();
        }
        return INSTANCE;
    }

    /**
     * Reaches HttpMethods.userRegister, so search for that name, not register, in the HTTP layer.
     */
    @Override
    public Observable<CommonResponse> register(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().userRegister(requestParams);

        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * The payload is a LoginResponse. How it is stored or reused is left to the caller, since
     * nothing here keeps it.
     */
    @Override
    public Observable<LoginResponse> login(Map<String, String> requestParams) {

        Observable<HttpResult<LoginResponse>> httpResultObservable = HttpMethods.getInstance().userLogin(requestParams);

        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> getPhoneValidateCode(Map<String, String> requestParams) {

        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().getPhoneValidateCode(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * Reaches HttpMethods.modifyPassword; the map passes through unread.
     */
    @Override
    public Observable<CommonResponse> modPassword(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().modifyPassword(requestParams);

        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * Reaches HttpMethods.forgetPassword, despite this method's name.
     */
    @Override
    public Observable<CommonResponse> findPassword(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().forgetPassword(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<UpdateResponse> updateVersion(Map<String, String> requestParams) {

        Observable<HttpResult<UpdateResponse>> httpResultObservable = HttpMethods.getInstance().updateVersion(requestParams);

        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * editUser, rechargeUser and getUserInfo all yield a UserInfo payload, so callers can treat
     * the result of each as the current user data the server returned.
     */
    @Override
    public Observable<UserInfo> editUser(Map<String, String> requestParams) {

        Observable<HttpResult<UserInfo>> httpResultObservable = HttpMethods.getInstance().editUser(requestParams);

        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<UserInfo> rechargeUser(Map<String, String> requestParams) {

        Observable<HttpResult<UserInfo>> httpResultObservable = HttpMethods.getInstance().rechargeUser(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> feedback(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().feedback(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }



    /**
     * Yields a MealInfo payload, the only call here with that type.
     */
    @Override
    public Observable<MealInfo> getPayBaseInfo(Map<String, String> requestParams) {
        Observable<HttpResult<MealInfo>> httpResultObservable = HttpMethods.getInstance().getPayBaseInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * The payload is a bare String, unlike the object payloads of the other calls. Its content is
     * whatever the server returns inside HttpResult.
     */
    @Override
    public Observable<String> prePayOrder(Map<String, String> requestParams) {
        Observable<HttpResult<String>> httpResultObservable = HttpMethods.getInstance().prePayOrder(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<UserInfo> getUserInfo(Map<String, String> requestParams) {
        Observable<HttpResult<UserInfo>> httpResultObservable = HttpMethods.getInstance().getUserInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }
}
