/*
 * Event object carrying a list of CircleListInfo. The constructor keeps the caller's list
 * reference rather than a copy, so later changes to that list show through.
 */
package com.norvaza.speech.craft.model;

import com.norvaza.common.bean.BaseEventModel;
import com.norvaza.speech.craft.bean.CircleListInfo;

import java.util.List;

/**
 * 沟通圈排序后的列表
 */
public class CircleListModel extends BaseEventModel {

    public List<CircleListInfo> circleListInfos;

    public CircleListModel(List<CircleListInfo> circleListInfos) {
        this.circleListInfos = circleListInfos;
    }
}
