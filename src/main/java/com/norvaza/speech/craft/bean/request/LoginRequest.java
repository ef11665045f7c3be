/*
 * Carries a company account, login name and password; unlike most requests here it does not extend
 * BaseRequest, so it has no token.
 */
package com.norvaza.speech.craft.bean.request;

public class LoginRequest {
    public LoginRequest(String company_account, String login_name, String password) {
        this.company_account = company_account;
        this.login_name = login_name;
        this.password = password;
    }

    public String company_account;//账号
    public String login_name;//用户名
    public String password;//密码
    /**
     * Fixed to "1" for every instance unless reassigned.
     */
    public String l_type = "1" ;//登录来源
}
