/*
 * Single entry point for the app's HTTP calls. One lazily created instance builds a Retrofit
 * client, and each public method hands its argument straight to the matching RetrofitService
 * method. It returns that Observable without adding threading, retries or error mapping. Gson
 * decodes responses into HttpResult wrappers of the type named in each signature. Callers get the
 * object through getInstance and subscribe themselves, and the map keys or multipart parts they
 * pass go to the server as built.
 */
package com.norvaza.speech.craft.http;

import com.norvaza.net.Config;
import com.norvaza.net.bean.HttpResult;
import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.bean.response.SpeechResponse;
import com.norvaza.speech.craft.bean.response.UpdateResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * Description:网络请求入口，代理 RetrofitService 的各个接口
 * 服务器地址为 Config.HOST；设置了系统属性 "api.host" 时改用该地址。
 */
public class HttpMethods {

    /**
     * Created on the first getInstance call and kept for the life of the process, so every caller
     * shares the same client and service.
     */
    private static HttpMethods INSTANCE;

    /**
     * Retrofit-generated implementation of RetrofitService; every public method below delegates to
     * it, so request paths and parameter encoding are defined by that interface.
     */
    private RetrofitService mRetrofitService;

    /**
     * Private, so the client can only be built through getInstance.
     */
    private HttpMethods() {
        // A default OkHttpClient with no interceptors, so timeouts and connection pooling stay at
        // OkHttp's defaults.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // Gson turns JSON bodies into the declared HttpResult types. The RxJava adapter makes each
        // call an Observable that sends its request only when subscribed, on the subscribing
        // thread unless the caller uses subscribeOn. The api.host property is read only here,
        // once, so setting it after the first getInstance call has no effect. Retrofit rejects a
        // base URL that is not HTTP(S) or does not end in a slash, which would make this
        // constructor, and so getInstance, throw.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(System.getProperty("api.host", Config.HOST))
                .build();
        // create builds the proxy from the interface's annotations; a malformed method there
        // surfaces when that method is first called, not here.
        mRetrofitService = retrofit.create(RetrofitService.class);
    }

    /**
     * synchronized so two threads calling at once cannot each build a client; after the first call
     * it only returns the stored instance, though it still takes the lock every time.
     */
    public static synchronized HttpMethods getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HttpMethods();
        }
        return INSTANCE;
    }

    /**
     * Each delegate returns the service's Observable as is. Nothing is sent until it is
     * subscribed, subscribing twice sends the request twice, and an HTTP error status reaches the
     * subscriber as onError rather than as an HttpResult.
     */
    public Observable<HttpResult<LoginResponse>> userLogin(Map<String, String> stringMap) {
        return mRetrofitService.userLogin(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> getPhoneValidateCode(Map<String, String> stringMap) {
        return mRetrofitService.getPhoneValidateCode(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> userRegister(Map<String, String> stringMap) {
        return mRetrofitService.userRegister(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> modifyPassword(Map<String, String> stringMap) {
        return mRetrofitService.modifyPassword(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> forgetPassword(Map<String, String> stringMap) {
        return mRetrofitService.forgetPassword(stringMap);
    }

    public Observable<HttpResult<UpdateResponse>> updateVersion(Map<String, String> stringMap) {
        return mRetrofitService.updateVersion(stringMap);
    }

    public Observable<HttpResult<UserInfo>> getUserInfo(Map<String, String> stringMap) {
        return mRetrofitService.getUserInfo(stringMap);
    }

    public Observable<HttpResult<UserInfo>> rechargeUser(Map<String, String> stringMap) {
        return mRetrofitService.rechargeUser(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> feedback(Map<String, String> stringMap) {
        return mRetrofitService.feedback(stringMap);
    }

    public Observable<HttpResult<UserInfo>> editUser(Map<String, String> stringMap) {
        return mRetrofitService.editUser(stringMap);
    }

    public Observable<HttpResult<MealInfo>> getPayBaseInfo(Map<String, String> stringMap) {
        return mRetrofitService.getPayBaseInfo(stringMap);
    }

    /**
     * Unlike the bean-typed calls, the payload here is declared as a plain String, so Gson hands
     * it over without mapping it to a class.
     */
    public Observable<HttpResult<String>> prePayOrder(Map<String, String> stringMap) {
        return mRetrofitService.prePayOrder(stringMap);
    }

    public Observable<HttpResult<LabelResponse>> getListLabelInfo(Map<String, String> stringMap) {
        return mRetrofitService.getListLabelInfo(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> sortLabelInfo(Map<String, String> stringMap) {
        return mRetrofitService.sortLabelInfo(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> deleteLabelInfo(Map<String, String> stringMap) {
        return mRetrofitService.deleteLabelInfo(stringMap);
    }

    public Observable<HttpResult<LabelInfo>> saveUpdateLabelInfo(Map<String, String> stringMap) {
        return mRetrofitService.saveUpdateLabelInfo(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> inviteShareLabel(Map<String, String> stringMap) {
        return mRetrofitService.inviteShareLabel(stringMap);
    }

    public Observable<HttpResult<List<UserInfo>>> getShareLabelUsers(Map<String, String> stringMap) {
        return mRetrofitService.getShareLabelUsers(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> updateShareLabelToUsers(Map<String, String> stringMap) {
        return mRetrofitService.updateShareLabelToUsers(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> unShareUser(Map<String, String> stringMap) {
        return mRetrofitService.unShareUser(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> shareLabelToGroup(Map<String, String> stringMap) {
        return mRetrofitService.shareLabelToGroup(stringMap);
    }

    public Observable<HttpResult<LabelSpeechResponse>> speechCraftInfo(Map<String, String> stringMap) {
        return mRetrofitService.speechCraftInfo(stringMap);
    }

    public Observable<HttpResult<List<SpeechInfo>>> searchSpeechInfo(Map<String, String> stringMap) {
        return mRetrofitService.searchSpeechInfo(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> deleteSpeechInfo(Map<String, String> stringMap) {
        return mRetrofitService.deleteSpeechInfo(stringMap);
    }

    public Observable<HttpResult<SpeechResponse>> getListSpeechInfo(Map<String, String> stringMap) {
        return mRetrofitService.getListSpeechInfo(stringMap);
    }

    public Observable<HttpResult<SpeechInfo>> saveUpdateSpeechInfo(Map<String, String> stringMap) {
        return mRetrofitService.saveUpdateSpeechInfo(stringMap);
    }

    /**
     * Takes ready-built multipart parts instead of a string map, so text fields and files must
     * already be wrapped as MultipartBody.Part by the caller; the list is passed on as given.
     */
    public Observable<HttpResult<SpeechInfo>> saveUpdateSpeechFileInfo(List<MultipartBody.Part> listMap) {
        return mRetrofitService.saveUpdateSpeechFileInfo(listMap);
    }

    public Observable<HttpResult<CommonResponse>> sortSpeechInfo(Map<String, String> stringMap) {
        return mRetrofitService.sortSpeechInfo(stringMap);
    }

    /**
     * Returns CircleListInfo items, while mySelfCircles and groupCircles return CircleInfo, so the
     * two kinds of circle list are not interchangeable.
     */
    public Observable<HttpResult<List<CircleListInfo>>> showUserCircles(Map<String, String> stringMap) {
        return mRetrofitService.showUserCircles(stringMap);
    }

    /**
     * Multipart like saveUpdateSpeechFileInfo: the caller must assemble all the parts, including
     * any files, before calling.
     */
    public Observable<HttpResult<CommonResponse>> createCircleContent(List<MultipartBody.Part> listMap) {
        return mRetrofitService.createCircleContent(listMap);
    }

    public Observable<HttpResult<List<CircleInfo>>> mySelfCircles(Map<String, String> stringMap) {
        return mRetrofitService.mySelfCircles(stringMap);
    }

    public Observable<HttpResult<List<CircleInfo>>> groupCircles(Map<String, String> stringMap) {
        return mRetrofitService.groupCircles(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> circlePraise(Map<String, String> stringMap) {
        return mRetrofitService.circlePraise(stringMap);
    }

    /**
     * batchSortCircle also uses this endpoint, so any change to its parameters affects both single
     * and batch sorting.
     */
    public Observable<HttpResult<CommonResponse>> circleSort(Map<String, String> stringMap) {
        return mRetrofitService.circleSort(stringMap);
    }

    /**
     * 批量排序沟通圈：RetrofitService 没有单独的接口，使用 circle/sort.cl
     */
    public Observable<HttpResult<CommonResponse>> batchSortCircle(Map<String, String> stringMap) {
        return mRetrofitService.circleSort(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> deleteCircleContent(Map<String, String> stringMap) {
        return mRetrofitService.deleteCircleContent(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> openOrCloseCircle(Map<String, String> stringMap) {
        return mRetrofitService.openOrCloseCircle(stringMap);
    }

    public Observable<HttpResult<GroupInfo>> groupCreateOrEdit(Map<String, String> stringMap) {
        return mRetrofitService.groupCreateOrEdit(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> editGroupShareLabels(Map<String, String> stringMap) {
        return mRetrofitService.editGroupShareLabels(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> removeUser(Map<String, String> stringMap) {
        return mRetrofitService.removeUser(stringMap);
    }

    public Observable<HttpResult<UserInfo>> searchUser(Map<String, String> stringMap) {
        return mRetrofitService.searchUser(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> inviteToJoinGroup(Map<String, String> stringMap) {
        return mRetrofitService.inviteToJoinGroup(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> dissolveGroup(Map<String, String> stringMap) {
        return mRetrofitService.dissolveGroup(stringMap);
    }

    public Observable<HttpResult<List<GroupInfo>>> groupList(Map<String, String> stringMap) {
        return mRetrofitService.groupList(stringMap);
    }

    public Observable<HttpResult<List<UserInfo>>> groupUsers(Map<String, String> stringMap) {
        return mRetrofitService.groupUsers(stringMap);
    }

    public Observable<HttpResult<List<MessageInfo>>> getMessageList(Map<String, String> stringMap) {
        return mRetrofitService.getMessageList(stringMap);
    }

    /**
     * The count is a boxed Integer, so a null payload stays null instead of becoming 0; unboxing
     * it without a check throws NullPointerException.
     */
    public Observable<HttpResult<Integer>> queryUnReadCount(Map<String, String> stringMap) {
        return mRetrofitService.queryUnReadCount(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> markAsRead(Map<String, String> stringMap) {
        return mRetrofitService.markAsRead(stringMap);
    }

    public Observable<HttpResult<CommonResponse>> operateMessageRequest(Map<String, String> stringMap) {
        return mRetrofitService.operateMessageRequest(stringMap);
    }
}
