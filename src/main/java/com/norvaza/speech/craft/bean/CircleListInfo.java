/*
 * Serializable record of one circle: its group id, name, creation date and a UI selection flag.
 */
package com.norvaza.speech.craft.bean;

import java.io.Serializable;

public class CircleListInfo implements Serializable {

    public static final long serialVersionUID = 11111L;

    public String create_date;
    public String group_id;
    public String circle_name;
    public String id;
    public boolean isSelected;

}
