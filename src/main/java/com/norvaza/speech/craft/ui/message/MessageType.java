/*
 * Encodes message categories as request codes (system 0, speech 1, group 2); unknown codes map to
 * System, and toString returns the code as text.
 */
package com.norvaza.speech.craft.ui.message;

public enum  MessageType {
    /**
     * Inside this enum the simple name System refers to this constant and hides java.lang.System,
     * so console calls here need the full class name.
     */
    System(0),//系统消息
    Speech(1),//话术消息
    Group(2);//组队消息

    private int mCode;
    MessageType(int code) {
        mCode=code;
    }

    public static MessageType valueOf(int code) {
        switch (code) {
            case 0:
                return System;
            case 1:
                return Speech;
            case 2:
                return Group;
            default:
                return System;
        }
    }
    @Override
    public String toString() {
        return String.valueOf(mCode);
    }

    public Integer toInteger() {
        return mCode;
    }
}
