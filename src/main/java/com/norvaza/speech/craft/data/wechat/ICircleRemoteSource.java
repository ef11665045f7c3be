/*
 * Declares the communication circle's server calls as Rx Observables, each taking its request
 * parameters as a string-keyed map, except createCircleContent, whose map values are Objects.
 * Results are either a CommonResponse or decoded lists of CircleInfo or CircleListInfo, and the
 * interface itself does not fix how the calls are carried out.
 */
package com.norvaza.speech.craft.data.wechat;

import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 沟通圈的服务端接口
 */
public interface ICircleRemoteSource {

    Observable<CommonResponse> circleSort(Map<String, String> requestMap);

    Observable<CommonResponse> circlePraise(Map<String, String> requestMap);

    Observable<List<CircleInfo>> mySelfCircles(Map<String, String> requestMap);

    Observable<List<CircleInfo>> groupCircles(Map<String, String> requestMap);

    Observable<List<CircleListInfo>> showUserCircles(Map<String, String> requestMap);

    /**
     * 值为 Object："file" 是图片路径列表
     */
    Observable<CommonResponse> createCircleContent(Map<String, Object> requestMap);

    Observable<CommonResponse> batchSortCircle(Map<String, String> requestMap);

    Observable<CommonResponse> deleteCircleContent(Map<String, String> requestMap);
}
