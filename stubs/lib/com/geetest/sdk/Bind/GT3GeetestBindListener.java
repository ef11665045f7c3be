// Stand-in for the Geetest GT3 SDK, Bind mode (not served by any registry): only the members this app calls.
package com.geetest.sdk.Bind;

/**
 * 验证码对话框的回调
 */
public abstract class GT3GeetestBindListener {

    /**
     * 返回 true 时由 app 自己做二次校验
     */
    public abstract boolean gt3SetIsCustom();

    /**
     * 验证结果，result 是含 geetest_challenge、geetest_validate、geetest_seccode 的 JSON
     */
    public abstract void gt3GetDialogResult(boolean status, String result);

    public abstract void gt3CloseDialog(int num);

    public abstract void gt3DialogOnError(String error);
}
