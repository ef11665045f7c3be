/*
 * Forwards message requests to the HTTP layer. Each method passes its string map unchanged to the
 * HttpMethods call of the same name. It unwraps the HttpResult envelope with
 * ObservableParameters.init so subscribers get only the payload. A single lazily created instance
 * is shared and holds no other state.
 */
package com.norvaza.speech.craft.data.remote;

import com.norvaza.net.bean.HttpResult;
import com.norvaza.net.http.ObservableParameters;
import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.message.IMessageRemoteSource;
import com.norvaza.speech.craft.http.HttpMethods;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MessageRemoteSource implements IMessageRemoteSource {

    /**
     * Stays null until getInstance first runs; after that the same object is returned every time.
     */
    private static MessageRemoteSource INSTANCE;

    public static MessageRemoteSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MessageRemoteSource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<List<MessageInfo>> getMessageList(Map<String, String> requestParams) {
        Observable<HttpResult<List<MessageInfo>>> httpResultObservable = HttpMethods.getInstance().getMessageList(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> operateMessageRequest(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().operateMessageRequest(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> markAsRead(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().markAsRead(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * The payload is a bare Integer unwrapped from HttpResult, so subscribers receive a boxed
     * number rather than a response object.
     */
    @Override
    public Observable<Integer> queryUnReadCount(Map<String, String> requestParams) {
        Observable<HttpResult<Integer>> httpResultObservable = HttpMethods.getInstance().queryUnReadCount(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

}
