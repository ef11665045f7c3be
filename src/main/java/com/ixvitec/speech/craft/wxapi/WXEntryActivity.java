/*
 * Entry activity for WeChat callbacks; all handling is inherited from WXCallbackActivity.
 */
package com.ixvitec.speech.craft.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
