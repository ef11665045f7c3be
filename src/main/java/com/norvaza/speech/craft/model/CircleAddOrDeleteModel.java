/*
 * Event object holding one groupId string, stored as given with no splitting or checks.
 */
package com.norvaza.speech.craft.model;

import com.norvaza.common.bean.BaseEventModel;

/**
 * 圈子内容增删；groupId 可以是逗号分隔的多个圈子 id
 */
public class CircleAddOrDeleteModel extends BaseEventModel {

    public String groupId;

    public CircleAddOrDeleteModel(String groupId) {
        this.groupId = groupId;
    }
}
