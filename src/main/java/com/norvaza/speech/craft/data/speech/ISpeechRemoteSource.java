/*
 * Declares the server calls for labels and speech entries: listing, searching, saving or updating,
 * sorting and deleting each kind, plus sharing a label with other users. Every call takes its
 * request parameters as a map and returns an RxJava Observable. Single-item saves emit the saved
 * LabelInfo or SpeechInfo, while sort and delete calls emit a CommonResponse.
 */
package com.norvaza.speech.craft.data.speech;

import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.SpeechResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 分类、话术的服务端接口
 */
public interface ISpeechRemoteSource {

    Observable<LabelResponse> getListLabelInfo(Map<String, String> requestMap);

    Observable<SpeechResponse> getListSpeechInfo(Map<String, String> requestMap);

    Observable<List<SpeechInfo>> searchSpeechInfo(Map<String, String> requestMap);

    Observable<LabelInfo> saveUpdateLabelInfo(Map<String, String> requestMap);

    /**
     * 值为 Object：文件话术的 "file" 是路径列表
     */
    Observable<SpeechInfo> saveUpdateSpeechInfo(Map<String, Object> requestMap);

    Observable<CommonResponse> sortSpeechInfo(Map<String, String> requestMap);

    Observable<CommonResponse> deleteSpeechInfo(Map<String, String> requestMap);

    /**
     * Emits a single LabelSpeechResponse, separate from the label and speech list calls above.
     */
    Observable<LabelSpeechResponse> speechCraftInfo(Map<String, String> requestMap);

    Observable<CommonResponse> sortLabelInfo(Map<String, String> requestMap);

    Observable<CommonResponse> deleteLabelInfo(Map<String, String> requestMap);

    /**
     * Together with the two calls below it, this handles label sharing. Only this one emits data
     * other than a CommonResponse, namely a list of UserInfo.
     */
    Observable<List<UserInfo>> getShareLabelUsers(Map<String, String> requestMap);

    Observable<CommonResponse> updateShareLabelToUsers(Map<String, String> requestMap);

    Observable<CommonResponse> inviteShareLabelToUser(Map<String, String> requestMap);
}
