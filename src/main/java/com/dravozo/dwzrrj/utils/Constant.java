/*
 * Holds one process-wide mutable list that every class using it shares.
 */
package com.dravozo.dwzrrj.utils;

import com.dravozo.dwzrrj.bean.ReplyViewFriendBean;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    /**
     * 同意我查看位置的好友
     */
    public static List<ReplyViewFriendBean> agreeList = new ArrayList<>();
}
