package com.dravozo.dwzrrj.net.res;

/**
 * 添加好友前的检查：0 对方未注册，1 已是好友，2 可以发送申请
 */
public class CheckFriendRes {
    private int check;

    public int getCheck() {
        return check;
    }
}
