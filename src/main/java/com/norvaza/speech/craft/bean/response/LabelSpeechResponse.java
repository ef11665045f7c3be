/*
 * Wraps a single LabelInfo list under the field speechcraftList.
 */
package com.norvaza.speech.craft.bean.response;

import com.norvaza.speech.craft.bean.LabelInfo;

import java.util.List;

public class LabelSpeechResponse {

    public List<LabelInfo> speechcraftList;
}
