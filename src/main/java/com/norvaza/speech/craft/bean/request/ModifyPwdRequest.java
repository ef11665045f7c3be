/*
 * Carries the new password, its repeat and the old password, plus the token.
 */
package com.norvaza.speech.craft.bean.request;

/**
 * 描    述:修改密码
 */
public class ModifyPwdRequest extends BaseRequest {
    /**
     * No comparison of pass and repass happens here.
     */
    public ModifyPwdRequest(String pass, String repass, String oldPass) {
        this.pass = pass;
        this.repass = repass;
        this.oldPass = oldPass;
    }

    public String pass;

    public String repass;
    public String oldPass;
}
