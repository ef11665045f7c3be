/*
 * Encodes a message's processing state as the integer sent in list requests (unread 0, awaiting
 * action 1, acted on 2); unknown codes map back to UnRead.
 */
package com.norvaza.speech.craft.ui.message;

public enum MessageStatus {
    UnRead(0),//未读
    UnHandler(1),//未处理
    HasHandler(2);//已操作
    private int mCode;
    MessageStatus(int code) {
        mCode=code;
    }

    public static MessageStatus valueOf(int code) {
        switch (code) {
            case 0:
                return UnRead;
            case 1:
                return UnHandler;
            case 2:
                return HasHandler;
            default:
                return UnRead;
        }
    }
    /**
     * Yields the numeric code, e.g. "1" for UnHandler, not the constant name; use name() when the
     * name is needed.
     */
    @Override
    public String toString() {
        return String.valueOf(mCode);
    }

    public Integer toInteger() {
        return mCode;
    }
}
