/*
 * Shared string constants: two direction values and two base URLs, which hold the same value, for
 * the web host and the API host.
 */
package com.norvaza.net;

public class Config {

						/*************** 服务器地址 **************/

    public static final String DOWN = "down";
    public static final String UP = "up";

    public static final String WEB_HOST = "https://www.api-server.example/";

    public static final String HOST = "https://www.api-server.example/";
}
