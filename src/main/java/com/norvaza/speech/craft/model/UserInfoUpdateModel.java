/*
 * Adds nothing to BaseEventModel, so its type alone signals the event.
 */
package com.norvaza.speech.craft.model;

import com.norvaza.common.bean.BaseEventModel;

public class UserInfoUpdateModel extends BaseEventModel {
}
