/*
 * Adds no fields to BaseEventModel, so the class itself identifies the event.
 */
package com.norvaza.speech.craft.event;

import com.norvaza.common.bean.BaseEventModel;

public class LabelChangeEvent extends BaseEventModel {
}
