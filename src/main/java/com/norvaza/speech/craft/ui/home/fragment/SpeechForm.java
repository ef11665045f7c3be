/*
 * Three forms of speech content, coded 0 for text, 1 for image and 2 for file. valueOf(int) maps a
 * code back and returns TextSpeech for unknown codes such as 3. toString returns the code as text,
 * for example "1" for ImgSpeech, not the constant name.
 */
package com.norvaza.speech.craft.ui.home.fragment;

public enum SpeechForm {

    TextSpeech(0),
    ImgSpeech(1),
    FileSpeech(2);
    // 成员变量
    private int nCode;

    private SpeechForm(int _nCode) {
        this.nCode = _nCode;
    }


    public static SpeechForm valueOf(int ncode){
        switch (ncode){
            case 0:
                return TextSpeech;
            case 1:
                return ImgSpeech;
            case 2:
                return FileSpeech;
        }
        return TextSpeech;
    }


    // 覆盖方法
    @Override
    public String toString() {
        return String.valueOf(this.nCode);
    }

    public Integer toInteger() {
        return this.nCode;
    }

}
