/*
 * Carries a label id with optional paging values, plus the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class SpeechListRequest extends BaseRequest {
    public SpeechListRequest(String label_id, int currentPage, int pageSize) {
        this.label_id = label_id;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    /**
     * Leaves currentPage and pageSize at 0, the int default, since only label_id is set.
     */
    public SpeechListRequest(String label_id) {
        this.label_id = label_id;
    }

    public String label_id;//所属标签
    public int currentPage ;//当前页
    public int pageSize ;//每页条数
}
