package com.dravozo.dwzrrj.event;

/**
 * 好友关系有变化
 */
public class FriendUpdataEvent {
}
