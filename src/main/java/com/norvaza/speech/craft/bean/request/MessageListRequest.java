/*
 * Carries a message type and a message status as ints, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class MessageListRequest extends BaseRequest {
    public MessageListRequest(int message_type, int message_status) {
        this.message_type = message_type;
        this.message_status = message_status;
    }
    public int message_type;
    public int message_status;
}
