/*
 * Exposes the circle operations through one shared instance that forwards each call unchanged to
 * an ICircleRemoteSource. Every method returns that source's Observable as is, so scheduling,
 * error handling and subscription stay with the source and the caller. The instance is created
 * lazily on the first getInstance call and reused from then on.
 */
package com.norvaza.speech.craft.data.repository;

import android.support.annotation.NonNull;

import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.remote.CircleRemoteSource;
import com.norvaza.speech.craft.data.wechat.ICircleRemoteSource;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * @title: 动态仓库
 */
public class CircleRepository implements ICircleRemoteSource {

    /**
     * Set once in the constructor; every operation below goes through it and nothing else.
     */
    private ICircleRemoteSource mCircleRemoteSource;

    private static CircleRepository INSTANCE;

    private CircleRepository(@NonNull ICircleRemoteSource circleRemoteSource) {
        this.mCircleRemoteSource = circleRemoteSource;
    }

    /**
     * Only the first call's argument takes effect: once INSTANCE exists, a later call with a
     * different source still returns the repository built around the first one.
     */
    public static CircleRepository getInstance(@NonNull ICircleRemoteSource circleRemoteSource){
        if (INSTANCE ==null){
            INSTANCE = new CircleRepository(circleRemoteSource);
        }
        return INSTANCE;
    }

    /**
     * Falls back to the CircleRemoteSource singleton; if the other overload ran first, the source
     * it was given is kept instead.
     */
    public static CircleRepository getInstance(){
        if (INSTANCE ==null){
            INSTANCE = new CircleRepository(CircleRemoteSource.getInstance());
        }
        return INSTANCE;
    }

    @Override
    public Observable<CommonResponse> circleSort(Map<String, String> params) {
        return mCircleRemoteSource.circleSort(params);
    }

    @Override
    public Observable<CommonResponse> circlePraise(Map<String, String> params) {
        return mCircleRemoteSource.circlePraise(params);
    }

    @Override
    public Observable<List<CircleInfo>> mySelfCircles(Map<String, String> params) {
        return mCircleRemoteSource.mySelfCircles(params);
    }

    @Override
    public Observable<List<CircleInfo>> groupCircles(Map<String, String> params) {
        return mCircleRemoteSource.groupCircles(params);
    }

    @Override
    public Observable<List<CircleListInfo>> showUserCircles(Map<String, String> params) {
        return mCircleRemoteSource.showUserCircles(params);
    }

    @Override
    public Observable<CommonResponse> createCircleContent(Map<String, Object> params) {
        return mCircleRemoteSource.createCircleContent(params);
    }

    @Override
    public Observable<CommonResponse> batchSortCircle(Map<String, String> params) {
        return mCircleRemoteSource.batchSortCircle(params);
    }

    @Override
    public Observable<CommonResponse> deleteCircleContent(Map<String, String> params) {
        return mCircleRemoteSource.deleteCircleContent(params);
    }
}
