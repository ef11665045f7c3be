/*
 * Carries a phone number, validation code, new password and its repeat, and an a_type string, plus
 * the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

/**
 * 描    述:忘记密码
 */
public class ForgetPwdRequest extends BaseRequest {
    /**
     * Assignment order differs from parameter order, which is harmless; no check here that pass
     * equals repass.
     */
    public ForgetPwdRequest(String phone,String validateCode,String pass, String repass, String a_type) {
        this.pass = pass;
        this.repass = repass;
        this.phone =phone ;
        this.validateCode = validateCode;
        this.a_type = a_type;
    }

    public String pass;

    public String repass;
    public String phone;
    public String  validateCode;
    public String a_type;
}
