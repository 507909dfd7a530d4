/*
 * EventBus message that PushReceiver builds from a push's title and message extras; either can be
 * null when the push lacks that extra.
 */
package com.dravozo.dwzrrj.event;

/**
 * 推送消息：title 为消息类型，message 为内容
 */
public class AddFriendEvent {
    private String title;
    private String message;

    public AddFriendEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
