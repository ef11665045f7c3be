/*
 * Read-only holder for upgrade details: version code and name, description text and download
 * address. It has no setters or constructor, so its private fields are filled only by
 * reflection-based deserialization.
 */
package com.norvaza.speech.craft.bean.response;

/**
 * 升级信息
 */
public class UpdateResponse {

    private int versionCode;
    private String versionName;
    private String descriptionStr;
    private String downLoadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescriptionStr() {
        return descriptionStr;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }
}
