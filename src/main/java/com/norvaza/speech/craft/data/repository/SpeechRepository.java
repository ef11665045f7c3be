/*
 * Combines a local store and a remote source for speech labels and speech entries, choosing per
 * method which one answers. Reads mostly try local data first on the io scheduler and fall back to
 * the server when the local result is null or empty, while writes go to the server first and then
 * mirror the result into the local store. Each Observable given schedulers here subscribes on io
 * and delivers on the UI scheduler. A single lazily created instance holds both sources, fixed by
 * whichever getInstance overload runs first.
 */
package com.norvaza.speech.craft.data.repository;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.net.http.ApiException;
import com.norvaza.net.schedulers.SchedulerProvider;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.SpeechResponse;
import com.norvaza.speech.craft.data.local.SpeechLocalSource;
import com.norvaza.speech.craft.data.remote.SpeechRemoteSource;
import com.norvaza.speech.craft.data.speech.ISpeechLocalSource;
import com.norvaza.speech.craft.data.speech.ISpeechRemoteSource;
import com.norvaza.speech.craft.event.LabelChangeEvent;
import com.norvaza.speech.craft.http.ConvertArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * @title: 精彩语录数据仓库
 */
public class SpeechRepository implements ISpeechRemoteSource,ISpeechLocalSource {

    /**
     * Cache side: read first by the query methods and updated after remote writes emit.
     */
    private ISpeechLocalSource mSpeechLocalSource;
    /**
     * Server side: receives every write first and serves as the fallback for empty local reads.
     */
    private ISpeechRemoteSource mSpeechRemoteSource;
    private static SpeechRepository INSTANCE;

    /**
     * Key looked up in the query map of getListLabelInfo; only the exact value "1" starts the
     * background refresh, so "0", an empty value or a missing key skip it.
     */
    private static final String NEED_REMOTE_DATA = "mNeedRemoteData"; //是否需要从服务端拿数据，

    private SpeechRepository(@NonNull ISpeechLocalSource speechLocalSource,@NonNull
    ISpeechRemoteSource speechRemoteSource) {
        this.mSpeechLocalSource = speechLocalSource;
        this.mSpeechRemoteSource = speechRemoteSource;
    }

    /**
     * Only the first call's arguments are used; later calls get the existing instance.
     */
    public static SpeechRepository getInstance(@NonNull ISpeechLocalSource speechLocalSource,@NonNull
    ISpeechRemoteSource speechRemoteSource){
        if (INSTANCE ==null){
            INSTANCE = new SpeechRepository(speechLocalSource,speechRemoteSource);
        }
        return INSTANCE;
    }

    public static SpeechRepository getInstance(){
        if (INSTANCE ==null){
            INSTANCE = new SpeechRepository(SpeechLocalSource.getInstance(),SpeechRemoteSource.getInstance());
        }
        return INSTANCE;
    }

    @Override
    public Observable<LabelResponse> getListLabelInfo(Map<String, String> queryParams) {

        String needRemote = queryParams.get(NEED_REMOTE_DATA);

        //直接去远程数据，返回保存到本地
        if (!TextUtils.isEmpty(needRemote) && needRemote.equals("1")){
            // Subscribed right away and independently of the Observable returned below, so the
            // caller still gets the current local rows first; when the server answers, its rows
            // are stored and the LabelChangeEvent tells listeners to reload. This result is never
            // merged into the returned stream.
            Observable<LabelResponse> labelRes = mSpeechRemoteSource.getListLabelInfo(queryParams);
            labelRes.subscribe(new BaseObserver<LabelResponse>() {
                @Override
                public void onSuccess(LabelResponse mData) {
                    //保存到本地
                    mSpeechLocalSource.saveLabeInfos(mData.rows);
                    //发送通知同步数据
                    EventBusUtil.sendEvent(new LabelChangeEvent());
                }

                // A failed refresh is dropped silently; the returned local stream is unaffected.
                @Override
                public void onFails(String errMsg, int code) {}
            });
        }

        // Runs in every case, whether or not the refresh was started.
        Observable<LabelResponse> mResponse = mSpeechLocalSource.getListLabelInfo(queryParams);

        // Example: with the flag absent and 3 local labels, the 3 are emitted on the UI thread and
        // the server is not called; with 0 local labels, the server's answer is emitted instead,
        // and this path does not save it locally.
        return mResponse.subscribeOn(SchedulerProvider.getInstance().io())
                .flatMap(new Func1<LabelResponse, Observable<LabelResponse>>() {
                    @Override
                    public Observable<LabelResponse> call(LabelResponse labelResponse) {
                        //本地存在数据
                        if (labelResponse!=null && labelResponse.rows !=null && !labelResponse.rows.isEmpty()){
                            return Observable.just(labelResponse);
                        }else {//本地没有数据
                            //请求服务器
                            return mSpeechRemoteSource.getListLabelInfo(queryParams);
                        }
                    }
                }).observeOn(SchedulerProvider.getInstance().ui());
    }

    @Override
    public Observable<SpeechResponse> getListSpeechInfo(Map<String, String> queryParams) {
        // Local only: unlike the label and search reads, an empty result never triggers a server
        // request.
        Observable<SpeechResponse> mResponse = mSpeechLocalSource.getListSpeechInfo(queryParams);
        return mResponse.subscribeOn(SchedulerProvider.getInstance().io())
                .flatMap(new Func1<SpeechResponse, Observable<SpeechResponse>>() {
                    @Override
                    public Observable<SpeechResponse> call(SpeechResponse speechResponse) {
                        //本地存在数据
                        if (speechResponse!=null && speechResponse.rows !=null && !speechResponse.rows.isEmpty()){
                            return Observable.just(speechResponse);
                        }else {//本地没有数据
                            // rows is replaced with a new empty list, so callers can iterate it
                            // without a null check. A null response becomes an empty one.
                            if (speechResponse == null) {
                                speechResponse = new SpeechResponse();
                            }
                            speechResponse.rows = new ArrayList<>();
                            return Observable.just(speechResponse);
                        }
                    }
                }).observeOn(SchedulerProvider.getInstance().ui());
    }

    @Override
    public Observable<List<SpeechInfo>> searchSpeechInfo(Map<String, String> queryParams) {

        // Same local-first order as getListLabelInfo without the refresh flag: a null or empty
        // list sends the same query to the server, whose list is emitted as is.
        Observable<List<SpeechInfo>> mResponse = mSpeechLocalSource.searchSpeechInfo(queryParams);
        return mResponse.subscribeOn(SchedulerProvider.getInstance().io())
                .flatMap(new Func1<List<SpeechInfo>, Observable<List<SpeechInfo>>>() {
                    @Override
                    public Observable<List<SpeechInfo>> call(List<SpeechInfo> speechInfos) {
                        //本地存在数据
                        if (speechInfos!=null && !speechInfos.isEmpty()){
                            return Observable.just(speechInfos);
                        }else {//本地没有数据
                            return mSpeechRemoteSource.searchSpeechInfo(queryParams);
                        }
                    }
                }).observeOn(SchedulerProvider.getInstance().ui());
    }


    @Override
    public Observable<LabelInfo> saveUpdateLabelInfo(Map<String, String> params) {

        // Server first: the local store is touched only after the remote call emits, so a failed
        // request leaves local labels unchanged.
        Observable<LabelInfo> mremoteLabelInfo = mSpeechRemoteSource.saveUpdateLabelInfo(params);
        return mremoteLabelInfo.subscribeOn(SchedulerProvider.getInstance().io())
                .flatMap(new Func1<LabelInfo, Observable<LabelInfo>>() {
                    @Override
                    public Observable<LabelInfo> call(LabelInfo labelInfo) {
                        if (labelInfo == null) {
                            // Thrown inside flatMap, so it reaches the subscriber through onError
                            // instead of emitting a value.
                            throw new ApiException("返回分类信息为空！");
                        }
                        //判断是否是编辑
                        LabelInfo curLabel = SpeechLocalSource.getInstance().getLabelInfo(labelInfo.label_id);
                        Observable<LabelInfo> mCurlabel;
                        if (curLabel != null) {
                            // Only the name is taken from the server; the stored record keeps its
                            // other fields, such as the label_status set by group sharing.
                            curLabel.label_name = labelInfo.label_name;
                            mCurlabel = mSpeechLocalSource.saveUpdateLabelInfo(ConvertArgs.getHash(curLabel));
                        }else {
                            // No local match: the server's label is stored whole as a new entry.
                            mCurlabel = mSpeechLocalSource.saveUpdateLabelInfo(ConvertArgs.getHash(labelInfo));
                        }
                        // The subscriber receives what the local save emits, not the raw server
                        // label.
                        return mCurlabel;
                    }
                }).observeOn(SchedulerProvider.getInstance().ui());

    }




    @Override
    public Observable<SpeechInfo> saveUpdateSpeechInfo(Map<String, Object> params) {
        // The server's SpeechInfo is saved locally and the local save's result is emitted; unlike
        // labels there is no null check and no merge with an existing entry.
        Observable<SpeechInfo> mRemotespeechInfo = mSpeechRemoteSource.saveUpdateSpeechInfo(params);
        return mRemotespeechInfo.subscribeOn(SchedulerProvider.getInstance().io())
                .flatMap(new Func1<SpeechInfo, Observable<SpeechInfo>>() {
                    @Override
                    public Observable<SpeechInfo> call(SpeechInfo speechInfo) {
                        return mSpeechLocalSource.saveUpdateSpeechInfo(ConvertArgs.getHash(speechInfo));
                    }
                }).observeOn(SchedulerProvider.getInstance().ui());
    }


    @Override
    public Observable<CommonResponse> sortSpeechInfo(final Map<String, String> params) {

        Observable<CommonResponse> mCommonResponse = mSpeechRemoteSource.sortSpeechInfo(params);
        // doOnNext sits after observeOn, so the local reorder runs on the UI scheduler and only
        // after the server's response arrives. The caller still receives the server's
        // CommonResponse.
        return mCommonResponse.subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui()).doOnNext(new Action1<CommonResponse>() {
                    @Override
                    public void call(CommonResponse response) {
                        //保存到本地
                        mSpeechLocalSource.sortSpeechInfo(params);
                    }
                });
    }

    @Override
    public Observable<CommonResponse> deleteSpeechInfo(final Map<String, String> params) {
        Observable<CommonResponse> mCommonResponse = mSpeechRemoteSource.deleteSpeechInfo(params);
        // Here the local delete runs inside flatMap, before observeOn, so it executes on the
        // background scheduler and its Observable replaces the server response as the result.
        return mCommonResponse.subscribeOn(SchedulerProvider.getInstance().io())
                .flatMap(new Func1<CommonResponse, Observable<CommonResponse>>() {
                    @Override
                    public Observable<CommonResponse> call(CommonResponse commonResponse) {
                        return mSpeechLocalSource.deleteSpeechInfo(params);
                    }
                }).observeOn(SchedulerProvider.getInstance().ui());
    }

    @Override
    public Observable<LabelSpeechResponse> speechCraftInfo(Map<String, String> params) {
        // Remote only; nothing from this response is cached locally.
        return mSpeechRemoteSource.speechCraftInfo(params);
    }

    @Override
    public Observable<CommonResponse> sortLabelInfo(final Map<String, String> params) {
        Observable<CommonResponse> mCommonResponse = mSpeechRemoteSource.sortLabelInfo(params);
        // Same order as sortSpeechInfo: server first, then the local reorder with the same params
        // on the UI scheduler.
        return mCommonResponse.subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui()).doOnNext(new Action1<CommonResponse>() {
                    @Override
                    public void call(CommonResponse response) {
                        //保存到本地
                        mSpeechLocalSource.sortLabelInfo(params);
                    }
                });
    }

    @Override
    public Observable<CommonResponse> deleteLabelInfo(final Map<String, String> params) {

        Observable<CommonResponse> mCommonResponse = mSpeechRemoteSource.deleteLabelInfo(params);
        // The local copy is deleted only after the server emits; if the request errors, doOnNext
        // is skipped and the label stays in the local store.
        return mCommonResponse.subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui()).doOnNext(new Action1<CommonResponse>() {
                    @Override
                    public void call(CommonResponse response) {
                        //同步删除本地数据
                        mSpeechLocalSource.deleteLabelInfo(params);
                    }
                });
    }

    @Override
    public Observable<List<UserInfo>> getShareLabelUsers(Map<String, String> params) {
        // This and the next two sharing calls go to the server only and do not change the local
        // label_status, unlike GroupRepository's group sharing.
        return mSpeechRemoteSource.getShareLabelUsers(params);
    }

    @Override
    public Observable<CommonResponse> updateShareLabelToUsers(Map<String, String> params) {
        return mSpeechRemoteSource.updateShareLabelToUsers(params);
    }

    @Override
    public Observable<CommonResponse> inviteShareLabelToUser(Map<String, String> params) {
        return mSpeechRemoteSource.inviteShareLabelToUser(params);
    }

    @Override
    public void saveLabeInfos(List<LabelInfo> labelInfos) {
        // This and the following local-only methods apply no scheduler; they call straight into
        // the local source on the caller's thread.
        mSpeechLocalSource.saveLabeInfos(labelInfos);
    }

    @Override
    public void saveSpeechInfos(List<SpeechInfo> speechInfos) {
        mSpeechLocalSource.saveSpeechInfos(speechInfos);
    }

    @Override
    public void removeAllLabelInfo() {
        // Clears only the local cache; the next getListLabelInfo then finds no rows and falls back
        // to the server.
        mSpeechLocalSource.removeAllLabelInfo();
    }

    @Override
    public void removeAllSpeechInfo() {
        // After this, getListSpeechInfo returns an empty rows list, since that read has no server
        // fallback.
        mSpeechLocalSource.removeAllSpeechInfo();
    }
}
