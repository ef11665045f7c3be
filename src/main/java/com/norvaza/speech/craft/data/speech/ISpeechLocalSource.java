/*
 * Declares local storage for labels and speech entries. It has synchronous bulk save and
 * remove-all methods, plus Observable queries and edits whose parameter maps and result types
 * match the same-named methods of ISpeechRemoteSource.
 */
package com.norvaza.speech.craft.data.speech;

import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.SpeechResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 分类、话术的本地数据库
 */
public interface ISpeechLocalSource {

    void saveLabeInfos(List<LabelInfo> labelInfos);

    void saveSpeechInfos(List<SpeechInfo> speechInfos);

    /**
     * The save and remove-all methods return nothing, so a caller cannot learn from the return
     * value how many rows changed.
     */
    void removeAllLabelInfo();

    void removeAllSpeechInfo();

    Observable<CommonResponse> deleteSpeechInfo(Map<String, String> requestMap);

    /**
     * Only this method takes Object values, matching saveUpdateSpeechInfo in ISpeechRemoteSource.
     */
    Observable<SpeechInfo> saveUpdateSpeechInfo(Map<String, Object> requestMap);

    Observable<CommonResponse> sortLabelInfo(Map<String, String> requestMap);

    Observable<CommonResponse> deleteLabelInfo(Map<String, String> requestMap);

    Observable<LabelInfo> saveUpdateLabelInfo(Map<String, String> requestMap);

    Observable<List<SpeechInfo>> searchSpeechInfo(Map<String, String> requestMap);

    Observable<LabelResponse> getListLabelInfo(Map<String, String> requestMap);

    Observable<SpeechResponse> getListSpeechInfo(Map<String, String> requestMap);

    Observable<CommonResponse> sortSpeechInfo(Map<String, String> requestMap);
}
