/*
 * Generic response envelope that pairs a numeric status with a payload of type T.
 */
package com.norvaza.net.bean;

public class HttpResult<T> {

    public int status;
    public T data;

}
