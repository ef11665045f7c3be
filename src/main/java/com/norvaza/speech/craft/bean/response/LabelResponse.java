/*
 * Carries a list of LabelInfo rows plus a total count held as an int.
 */
package com.norvaza.speech.craft.bean.response;

import com.norvaza.speech.craft.bean.LabelInfo;

import java.util.List;

public class LabelResponse {

    public List<LabelInfo> rows;

    public int total;
}
