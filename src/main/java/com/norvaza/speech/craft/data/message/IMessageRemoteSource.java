/*
 * Declares the server calls for messages: listing them, operating on them, marking them read and
 * counting unread ones. Each call takes request parameters as a string map and delivers its result
 * through an RxJava Observable.
 */
package com.norvaza.speech.craft.data.message;

import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 消息的服务端接口
 */
public interface IMessageRemoteSource {

    Observable<List<MessageInfo>> getMessageList(Map<String, String> requestMap);

    Observable<CommonResponse> operateMessageRequest(Map<String, String> requestMap);

    Observable<CommonResponse> markAsRead(Map<String, String> requestMap);

    Observable<Integer> queryUnReadCount(Map<String, String> requestMap);
}
