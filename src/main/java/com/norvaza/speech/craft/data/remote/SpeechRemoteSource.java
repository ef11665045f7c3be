/*
 * Forwards label and speech requests to the HTTP layer. Nearly every method passes its string map
 * unchanged to an HttpMethods call and unwraps the HttpResult envelope with
 * ObservableParameters.init, leaving callers only the payload. saveUpdateSpeechInfo is different.
 * It reads content_type to choose between a plain string-map request and a multipart upload of
 * listed files, and the two use different HttpMethods calls that both yield SpeechInfo. A single
 * lazily created instance is shared and holds no other state.
 */
package com.norvaza.speech.craft.data.remote;

import com.norvaza.net.bean.HttpResult;
import com.norvaza.net.http.ObservableParameters;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.SpeechResponse;
import com.norvaza.speech.craft.data.speech.ISpeechRemoteSource;
import com.norvaza.speech.craft.http.HttpMethods;
import com.norvaza.speech.craft.ui.home.fragment.SpeechForm;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class SpeechRemoteSource implements ISpeechRemoteSource {

    /**
     * Stays null until getInstance first runs; after that the same object is returned every time.
     */
    private static SpeechRemoteSource INSTANCE;

    public static SpeechRemoteSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SpeechRemoteSource();
        }

        return INSTANCE;
    }

    @Override
    public Observable<LabelResponse> getListLabelInfo(Map<String, String> requestParams) {
        Observable<HttpResult<LabelResponse>> httpResultObservable = HttpMethods.getInstance().getListLabelInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<SpeechResponse> getListSpeechInfo(Map<String, String> requestParams) {
        Observable<HttpResult<SpeechResponse>> httpResultObservable = HttpMethods.getInstance().getListSpeechInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<List<SpeechInfo>> searchSpeechInfo(Map<String, String> requestParams) {
        Observable<HttpResult<List<SpeechInfo>>> httpResultObservable = HttpMethods.getInstance().searchSpeechInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<LabelInfo> saveUpdateLabelInfo(Map<String, String> requestParams) {
        Observable<HttpResult<LabelInfo>> httpResultObservable = HttpMethods.getInstance().saveUpdateLabelInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * content_type must be a String holding a decimal integer. A missing key or non-numeric text
     * makes Integer.parseInt throw NumberFormatException, and a non-String value fails the cast
     * with ClassCastException. Every other value except "file" must be non-null, since each goes
     * through toString.
     */
    @Override
    public Observable<SpeechInfo> saveUpdateSpeechInfo(Map<String, Object> speechMap) {
        Observable<SpeechInfo> speechObservable;
        //文本请求为0，其他类型带文件上传
        int contentType = Integer.parseInt((String) speechMap.get("content_type"));
        // Only the text case avoids multipart. Any "file" entry is dropped, so a text speech
        // uploads nothing even if paths were supplied.
        if (contentType == SpeechForm.TextSpeech.toInteger()){
            //请求服务获取
            Map<String, String> requestParams = new HashMap<>();
            for (Map.Entry<String, Object> entry : speechMap.entrySet()) {
                String key = entry.getKey();
                if (!key.equals("file")){
                    Object value = entry.getValue();
                    requestParams.put(key, value.toString());
                }
            }
            Observable<HttpResult<SpeechInfo>> httpResultObservable = HttpMethods.getInstance().saveUpdateSpeechInfo(requestParams);
            speechObservable = ObservableParameters.init(httpResultObservable);
        }else {
            //请求服务获取
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Same filtering as the text branch, but each value becomes a form part instead of a
            // map entry. The order follows the map's iteration order.
            for (Map.Entry<String, Object> entry : speechMap.entrySet()) {
                String key = entry.getKey();
                if (!key.equals("file")){
                    Object value = entry.getValue();
                    builder.addFormDataPart(key, value.toString());
                }
            }

            // "file" must be a List of path strings or the cast throws ClassCastException.
            // Example: {"content_type": a non-text value, "title": "t", "file": ["/s/a.mp3"]}
            // gives the parts content_type, title and one part named file with filename a.mp3.
            // Circle uploads name their file parts imgList instead.
            List<String> list = (List<String>) speechMap.get("file");
            if (list != null && !list.isEmpty()){
                for (String it: list) {
                    // OkHttp reads each file only when the request body is written, so a bad path
                    // fails at send time, not here.
                    File file = new File(it);
                    //文件部分
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("file", file.getName(), requestFile);
                }
            }

            // build() throws IllegalStateException on zero parts. That cannot happen in this
            // branch, because content_type was present and parsed, so it always supplies at least
            // one part.
            MultipartBody requestBody = builder.build();
            List<MultipartBody.Part> parts = requestBody.parts();
            // This is a separate endpoint from the text branch's saveUpdateSpeechInfo, though both
            // yield SpeechInfo.
            Observable<HttpResult<SpeechInfo>> httpResultObservable = HttpMethods.getInstance().saveUpdateSpeechFileInfo(parts);
            speechObservable = ObservableParameters.init(httpResultObservable);
        }
        return speechObservable;
    }

    @Override
    public Observable<CommonResponse> sortSpeechInfo(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().sortSpeechInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> deleteSpeechInfo(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().deleteSpeechInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<LabelSpeechResponse> speechCraftInfo(Map<String, String> requestParams) {
        Observable<HttpResult<LabelSpeechResponse>> httpResultObservable = HttpMethods.getInstance().speechCraftInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> sortLabelInfo(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().sortLabelInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> deleteLabelInfo(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().deleteLabelInfo(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<List<UserInfo>> getShareLabelUsers(Map<String, String> requestParams) {
        Observable<HttpResult<List<UserInfo>>> httpResultObservable = HttpMethods.getInstance().getShareLabelUsers(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> updateShareLabelToUsers(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().updateShareLabelToUsers(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * Forwards to HttpMethods.inviteShareLabel, whose name differs from this method's, which
     * matters when tracing the call.
     */
    @Override
    public Observable<CommonResponse> inviteShareLabelToUser(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().inviteShareLabel(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

}
