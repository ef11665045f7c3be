/*
 * Two share levels for a label, each pairing a numeric code with a display name. valueOf(int) maps
 * a code back to a constant, toInteger returns the code, and toString returns the display name
 * rather than the constant name.
 */
package com.norvaza.speech.craft.ui.home.fragment;

public enum  LabelShareType {

    LOOKOVER(0, "可以查看"),

    EDIT(1, "可以编辑")   ;

    // 成员变量
    private int mCode;
    private String mName;

    // 构造方法
    private LabelShareType(int code, String name) {
        this.mCode = code;
        this.mName = name;
    }


    /**
     * Any code other than 0 or 1 falls back to LOOKOVER. For example, valueOf(5) returns LOOKOVER
     * instead of throwing.
     */
    public static LabelShareType valueOf(int code){
        switch (code){
            case 0:
                return LOOKOVER;
            case 1:
                return EDIT;
        }
        return LOOKOVER;
    }


    // 覆盖方法
    @Override
    public String toString() {
        return this.mName;
    }

    public Integer toInteger() {
        return this.mCode;
    }

}
