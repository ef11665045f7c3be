/*
 * Forwards message list, message action, read marking and unread count calls unchanged to an
 * IMessageRemoteSource, returning its Observables without adding schedulers or local caching. One
 * shared instance is created lazily by whichever getInstance overload runs first.
 */
package com.norvaza.speech.craft.data.repository;

import android.support.annotation.NonNull;

import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.message.IMessageRemoteSource;
import com.norvaza.speech.craft.data.remote.MessageRemoteSource;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * @title: 消息仓库
 */
public class MessageRepository implements IMessageRemoteSource {

    private IMessageRemoteSource mMessageRemoteSource;
    private static MessageRepository INSTANCE;

    private MessageRepository(@NonNull IMessageRemoteSource messageRemoteSource) {
        this.mMessageRemoteSource = messageRemoteSource;
    }

    /**
     * The argument is used only if no instance exists yet; otherwise it is ignored and the
     * existing repository is returned.
     */
    public static MessageRepository getInstance(@NonNull IMessageRemoteSource messageRemoteSource) {
        if (INSTANCE ==null){
            INSTANCE = new MessageRepository(messageRemoteSource);
        }
        return INSTANCE;
    }

    public static MessageRepository getInstance() {
        if (INSTANCE ==null){
            INSTANCE = new MessageRepository(MessageRemoteSource.getInstance());
        }
        return INSTANCE;
    }

    @Override
    public Observable<List<MessageInfo>> getMessageList(Map<String, String> params) {
        return mMessageRemoteSource.getMessageList(params);
    }

    @Override
    public Observable<CommonResponse> operateMessageRequest(Map<String, String> params) {
        return mMessageRemoteSource.operateMessageRequest(params);
    }

    @Override
    public Observable<CommonResponse> markAsRead(Map<String, String> params) {
        return mMessageRemoteSource.markAsRead(params);
    }

    /**
     * Emits the count exactly as the remote source reports it; this repository neither caches nor
     * adjusts it.
     */
    @Override
    public Observable<Integer> queryUnReadCount(Map<String, String> params) {
        return mMessageRemoteSource.queryUnReadCount(params);
    }
}
