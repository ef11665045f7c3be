/*
 * Carries a company account, phone number, password with its repeat, validation code and a_type.
 */
package com.norvaza.speech.craft.bean.request;

/**
 * 描    述:注册
 */
public class RegisterRequest {

    /**
     * Stores all six arguments unchecked; matching password and rep_password is not enforced here.
     */
    public RegisterRequest(String company_account, String phone, String password, String rep_password, String validateCode, String a_type) {
        this.company_account = company_account;
        this.phone = phone;
        this.password = password;
        this.rep_password = rep_password;
        this.validateCode = validateCode;
        this.a_type = a_type;
    }

    public String company_account;//公司账号
    public String phone;//手机号码
    public String password;//密码
    public String rep_password;//确认密码
    public String validateCode;//验证码
    public String a_type;
}
