/*
 * Forwards group requests to the HTTP layer. Each method passes its string map unchanged to the
 * HttpMethods call of the same name. It then wraps the returned Observable of HttpResult with
 * ObservableParameters.init, so subscribers see only the payload. The maps are neither read nor
 * copied here, so the keys each call needs are set by HttpMethods and the server. Actions yield
 * CommonResponse, lookups yield UserInfo or GroupInfo, and listings yield lists of these.
 */
package com.norvaza.speech.craft.data.remote;

import com.norvaza.net.bean.HttpResult;
import com.norvaza.net.http.ObservableParameters;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.group.IGroupRemoteSource;
import com.norvaza.speech.craft.http.HttpMethods;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class GroupRemoteSource implements IGroupRemoteSource{

    /**
     * Stays null until getInstance first runs; after that the same object is returned every time.
     */
    private static GroupRemoteSource INSTANCE;

    /**
     * The instance holds no fields, so sharing it across callers carries no per-call state.
     */
    public static GroupRemoteSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GroupRemoteSource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<CommonResponse> editGroupShareLabels(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().editGroupShareLabels(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * Yields a list of UserInfo, where searchUser below yields a single UserInfo.
     */
    @Override
    public Observable<List<UserInfo>> groupUsers(Map<String, String> requestParams) {
        Observable<HttpResult<List<UserInfo>>> httpResultObservable = HttpMethods.getInstance().groupUsers(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> dissolveGroup(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().dissolveGroup(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> openOrCloseCircle(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().openOrCloseCircle(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> inviteToJoinGroup(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().inviteToJoinGroup(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * One UserInfo is the payload, so a caller handles a single match per search rather than a
     * list.
     */
    @Override
    public Observable<UserInfo> searchUser(Map<String, String> requestParams) {
        Observable<HttpResult<UserInfo>> httpResultObservable = HttpMethods.getInstance().searchUser(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> removeUser(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().removeUser(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<List<GroupInfo>> groupList(Map<String, String> requestParams) {
        Observable<HttpResult<List<GroupInfo>>> httpResultObservable = HttpMethods.getInstance().groupList(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * Create and edit share this one call and both yield a GroupInfo. Callers can take the group
     * as the server returns it rather than rebuilding it from the map they sent.
     */
    @Override
    public Observable<GroupInfo> groupCreateOrEdit(Map<String, String> requestParams) {
        Observable<HttpResult<GroupInfo>> httpResultObservable = HttpMethods.getInstance().groupCreateOrEdit(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    /**
     * shareLabelToGroup and editGroupShareLabels reach two separate HttpMethods calls, even though
     * both take the same kind of string map.
     */
    @Override
    public Observable<CommonResponse> shareLabelToGroup(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().shareLabelToGroup(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }

    @Override
    public Observable<CommonResponse> unShareUser(Map<String, String> requestParams) {
        Observable<HttpResult<CommonResponse>> httpResultObservable = HttpMethods.getInstance().unShareUser(requestParams);
        return ObservableParameters.init(httpResultObservable);
    }
}
