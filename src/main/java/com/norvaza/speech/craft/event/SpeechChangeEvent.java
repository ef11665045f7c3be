/*
 * Adds nothing to BaseEventModel, so receivers tell this event apart by its type alone.
 */
package com.norvaza.speech.craft.event;

import com.norvaza.common.bean.BaseEventModel;

public class SpeechChangeEvent extends BaseEventModel {
}
