/*
 * Four user identities, each tagged with an int code from 0 to 3, plus a lookup from a code.
 */
package com.norvaza.speech.craft.bean;

/**
 * 用户身份
 */
public enum UserIdentify {

    FREE(0), PERSONAL(1), SPECIALTY(2), COMPANY(3);

    /**
     * The lookup switches on literal codes rather than this field, so renumbering a constant does
     * not change getIdentifyByType.
     */
    int mType;

    UserIdentify(int type) {
        mType = type;
    }

    /**
     * 根据类型获取对应的用户身份，未知类型返回FREE
     */
    public static UserIdentify getIdentifyByType(int type) {
        switch (type) {

            case 0:
                return FREE;
            case 1:
                return PERSONAL;
            case 2:
                return SPECIALTY;
            case 3:
                return COMPANY;
        }

        return FREE;
    }

}
