/*
 * Maps the integer codes for how a message was answered (refuse 0, agree 1, ignore 2) to enum
 * constants and to the past-tense labels shown to the user; unknown codes fall back to the ignore
 * case.
 */
package com.norvaza.speech.craft.ui.message;

public enum  MessageHandler {
    Refuse(0),//拒绝
    Agree(1),//同意
    Ignore(2);//忽略
    private int mCode;
    MessageHandler(int code){
        mCode=code;
    }
    /**
     * Overloads the built-in valueOf(String) with an int lookup; any code outside 0 to 2, such as
     * 5 or -1, yields Ignore.
     */
    public static MessageHandler valueOf(int state) {
        switch (state) {
            case 0:
                return Refuse;
            case 1:
                return Agree;
            case 2:
                return Ignore;
            default:
                return Ignore;
        }
    }

    /**
     * Returns the label for an answered state (refused, agreed, ignored); any other code gets the
     * ignored label, the same as code 2.
     */
    public static String toString(int state){
        switch (state){
            case 0:
                return "已拒绝";
            case 1:
                return "已同意";
            case 2:
                return "已忽略";
        }
        return "已忽略";
    }

    public Integer toInteger() {
        return mCode;
    }
}
