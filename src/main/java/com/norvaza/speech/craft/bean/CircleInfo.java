/*
 * Serializable data holder for one post in the communication circle. It carries text, author,
 * target circles, likers, image lists and two boolean flags. Fields are public and read directly,
 * and some are also exposed through plain getters.
 */
package com.norvaza.speech.craft.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 沟通圈内容
 */
public class CircleInfo implements Serializable {

    /**
     * Kept fixed so serialized posts can be read back as long as the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = 1L;

    public String id;
    public String content;
    public String nickname;
    public String headimgurl;
    public String group_name;// 发布到的圈子名称，逗号分隔
    public List<GroupInfo> groups;
    public String create_date;
    public boolean isLike;// 自己是否点过赞
    public int own;// 1：自己发布的
    public List<Praise> zanlist;
    public List<String> images;
    /**
     * Nothing here keeps images, thumbImg_paths and whImgInfos the same length, so code reading
     * them by index should check each list.
     */
    public List<String> thumbImg_paths;
    public List<WHImgInfo> whImgInfos;

    public boolean isExpand;
    public boolean ispriseing;

    public String getContent() {
        return content;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public List<Praise> getZanlist() {
        return zanlist;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getThumbImg_paths() {
        return thumbImg_paths;
    }

    public List<WHImgInfo> getWhImgInfos() {
        return whImgInfos;
    }

    /**
     * 点赞人
     */
    public static class Praise implements Serializable {
        /**
         * Praise objects are serialized inside their post's zanlist, so they need to be
         * Serializable with their own version id.
         */
        public static final long serialVersionUID = 1L;

        public String headimgurl;
        public String nickname;
        public String usercode;
    }
}
