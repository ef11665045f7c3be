/*
 * Event object pairing a groupId with an isOpenCircle flag. The constructor sets both public
 * fields, and they stay mutable afterwards.
 */
package com.norvaza.speech.craft.model;

import com.norvaza.common.bean.BaseEventModel;

/**
 * 圈子的沟通圈打开或关闭
 */
public class CircleOpenOrCloseModel extends BaseEventModel {

    public String groupId;
    public boolean isOpenCircle;

    public CircleOpenOrCloseModel(String groupId, boolean isOpenCircle) {
        this.groupId = groupId;
        this.isOpenCircle = isOpenCircle;
    }
}
