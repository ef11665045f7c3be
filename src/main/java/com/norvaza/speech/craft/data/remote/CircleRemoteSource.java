/*
 * Connects the circle features to the HTTP layer. Each method hands its parameters to the
 * HttpMethods call of the same name. It then passes the returned Observable of HttpResult through
 * ObservableParameters.init, so callers get an Observable of the payload type alone.
 * createCircleContent is the only method that reshapes its input: it turns a mixed map of text
 * fields and file paths into multipart form parts. getInstance returns one shared instance, and
 * the class keeps no other state.
 */
package com.norvaza.speech.craft.data.remote;

import com.norvaza.net.bean.HttpResult;
import com.norvaza.net.http.ObservableParameters;
import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.wechat.ICircleRemoteSource;
import com.norvaza.speech.craft.http.HttpMethods;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class CircleRemoteSource implements ICircleRemoteSource {

    /**
     * Stays null until the first getInstance call creates it; every later call reuses that same
     * object.
     */
    private static CircleRemoteSource INSTANCE;

    public static CircleRemoteSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CircleRemoteSource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<CommonResponse> circleSort(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().circleSort(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> circlePraise(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().circlePraise(requestParams);

        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<List<CircleInfo>> mySelfCircles(Map<String, String> requestParams) {
        Observable<HttpResult<List<CircleInfo>>> httpResultObservable = HttpMethods.getInstance().mySelfCircles(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<List<CircleInfo>> groupCircles(Map<String, String> requestParams) {
        Observable<HttpResult<List<CircleInfo>>> httpResultObservable = HttpMethods.getInstance().groupCircles(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * Unlike mySelfCircles and groupCircles, which yield CircleInfo lists, this call yields
     * CircleListInfo items.
     */
    @Override
    public Observable<List<CircleListInfo>> showUserCircles(Map<String, String> requestParams) {
        Observable<HttpResult<List<CircleListInfo>>> httpResultObservable = HttpMethods.getInstance().showUserCircles(requestParams);
        return ObservableParameters.init(httpResultObservable);

    }




    /**
     * Every key except "file" becomes a text form part through toString, so those values must be
     * non-null. If "file" is present, it must be a List of path strings, or the cast below throws
     * ClassCastException. Example: {"content": "hi", "file": ["/x/a.jpg", "/x/b.jpg"]} gives the
     * parts content=hi, then two parts both named imgList with filenames a.jpg and b.jpg.
     */
    @Override
    public Observable<CommonResponse> createCircleContent(Map<String, Object> requestParams) {
        //请求服务获取
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            String key = entry.getKey();
            if (!key.equals("file")){
                Object value = entry.getValue();
                builder.addFormDataPart(key, value.toString());
            }
        }
        List<String> list = (List<String>) requestParams.get("file");
        if (list != null && !list.isEmpty()){
            for (String it: list) {
                // The file is only referenced at this point. OkHttp reads its bytes when the
                // request body is written, so a bad path fails at send time, not in this loop.
                File file = new File(it);
                //文件部分
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("imgList", file.getName(), requestFile);
            }
        }
        // build() needs at least one part, so an empty map with no files throws
        // IllegalStateException here. Only the parts list is passed on; the built body itself is
        // discarded.
        MultipartBody requestBody = builder.build();
        List<MultipartBody.Part> parts = requestBody.parts();
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().createCircleContent(parts);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> batchSortCircle(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().batchSortCircle(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> deleteCircleContent(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().deleteCircleContent(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }
}
