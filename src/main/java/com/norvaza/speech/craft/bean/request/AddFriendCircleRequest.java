/*
 * Carries text content, an image list and group ids, together with the token inherited from
 * BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class AddFriendCircleRequest extends BaseRequest {
    public AddFriendCircleRequest(String content) {
        this.content = content;
    }
    public AddFriendCircleRequest(){

    }

    public AddFriendCircleRequest(String content, String group_ids) {
        this.content = content;
        this.group_ids = group_ids;
    }

    public String content;
    /**
     * No constructor sets imgList, so it stays null unless assigned directly.
     */
    public String imgList;
    public String group_ids;
}
