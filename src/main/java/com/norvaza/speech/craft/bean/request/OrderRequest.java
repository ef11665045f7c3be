/*
 * Carries a payment fee, pay channel and quantity, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class OrderRequest extends BaseRequest {

    public OrderRequest(float payFee, int pay_channel, int quantity) {
        this.payFee = payFee;
        this.pay_channel = pay_channel;
        this.quantity = quantity;
    }

    /**
     * Stored as a float, so fractional fees are subject to float precision.
     */
    public float payFee;
    public int pay_channel;
    public int quantity;
}
