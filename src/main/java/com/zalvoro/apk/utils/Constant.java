package com.zalvoro.apk.utils;

public class Constant {
    public static final String SP_NAME = "Phoenix";
    public static final String SP_DOWNLOAD_PATH = "download.path";
    //年月日时分秒
    public static final String TIME_FORMAT_01 = "yyyy:MM:dd:HH:mm:ss";
    public static final String TIME_FORMAT_02 = "yyyy-MM-dd HH:mm:ss";
    /**
     * Same fields as the patterns above, with Chinese unit characters as separators.
     */
    public static final String TIME_FORMAT_03 = "yyyy年MM月dd日HH时mm分ss秒";

}
