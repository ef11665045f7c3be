/*
 * Carries SpeechInfo rows with a total held as a String, unlike LabelResponse's int.
 */
package com.norvaza.speech.craft.bean.response;

import com.norvaza.speech.craft.bean.SpeechInfo;

import java.util.List;

public class SpeechResponse {
    public List<SpeechInfo> rows;
    public String total;
}
