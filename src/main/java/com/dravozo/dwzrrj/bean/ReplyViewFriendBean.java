/*
 * Immutable value pairing a friend's phone with whether they agreed to a location-view request;
 * both fields are set only through the constructor.
 */
package com.dravozo.dwzrrj.bean;

/**
 * 好友对查看位置申请的答复
 */
public class ReplyViewFriendBean {
    private String phone;
    private boolean isAgree;

    public ReplyViewFriendBean(String phone, boolean isAgree) {
        this.phone = phone;
        this.isAgree = isAgree;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isAgree() {
        return isAgree;
    }
}
