package com.norvaza.speech.craft.bean;

import java.io.Serializable;

/**
 * 套餐信息
 */
public class MealInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so adding or changing fields breaks reading older
     * serialized data.
     */
    public int mealTimes = 1; // 套餐选择的时长 默认为1
    public int serviceday; // 服务天数
    public float unit_price; // 价格

}
