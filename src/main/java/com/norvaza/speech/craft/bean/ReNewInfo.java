/*
 * Renewal record: a time string, a float renewal amount and an int duration.
 */
package com.norvaza.speech.craft.bean;

/**
 * 续费信息
 */
public class ReNewInfo {
    public String time;
    public float renew;
    public int duration;

}
