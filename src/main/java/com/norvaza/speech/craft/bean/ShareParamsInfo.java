/*
 * Bundles the parameters of one share action: accompanying text, a title, a path, an image
 * resource id and the kind of content as a ShareType. All fields are private and reached only
 * through plain accessors that store values as given. Being Serializable, it can be written with
 * Java serialization; the enum field is written by constant name.
 */
package com.norvaza.speech.craft.bean;

import java.io.Serializable;

public class ShareParamsInfo implements Serializable {

    private String withText;
    private String title;
    private String sharePath;
    private int imageResource;
    private ShareType shareType;

    public ShareParamsInfo() {
    }

    /**
     * Stores the five values without checks, so any of them may be null or zero.
     */
    public ShareParamsInfo(String withText, String title, String sharePath, int imageResource, ShareType shareType) {
        this.withText = withText;
        this.title = title;
        this.sharePath = sharePath;
        this.imageResource = imageResource;
        this.shareType = shareType;
    }

    public String getWithText() {
        return withText;
    }

    public void setWithText(String withText) {
        this.withText = withText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    /**
     * The four kinds of share; when the no-argument constructor is used, shareType stays null
     * until set.
     */
    public static enum ShareType {
        TEXT, IMAGE, URL, FILE;
    }

}
