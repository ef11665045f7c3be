/*
 * Event object carrying an int count. The constructor does no range check, so any value, even a
 * negative one, is kept.
 */
package com.norvaza.speech.craft.model;

import com.norvaza.common.bean.BaseEventModel;

/**
 * 未读消息数
 */
public class MessageReadModel extends BaseEventModel {

    public int count;

    public MessageReadModel(int count) {
        this.count = count;
    }
}
