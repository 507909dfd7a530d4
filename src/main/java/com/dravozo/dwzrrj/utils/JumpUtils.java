/*
 * Starts the app's screens from any caller by building an explicit Intent against the application
 * context and launching it there. Each public method picks one target activity, and two of them
 * add the extra that the target screen reads.
 */
package com.dravozo.dwzrrj.utils;

import android.content.Intent;

import com.dravozo.dwzrrj.App;
import com.dravozo.dwzrrj.ui.activity.location.FriendActivity;
import com.dravozo.dwzrrj.ui.activity.location.FriendPathActivity;
import com.dravozo.dwzrrj.ui.activity.location.MessageActivity;
import com.dravozo.dwzrrj.ui.activity.location.MyPathActivity;
import com.dravozo.dwzrrj.ui.activity.setting.AccountActivity;
import com.dravozo.dwzrrj.ui.activity.setting.MoreActivity;
import com.dravozo.dwzrrj.ui.activity.setting.PayActivity;
import com.dravozo.dwzrrj.ui.activity.setting.ShowKefuActivity;
import com.dravozo.dwzrrj.ui.activity.setting.WebActivity;

/**
 * 页面跳转；参数名与各页面的 ARouter 注入字段一致
 */
public class JumpUtils {

    /**
     * The flag is required because the application context is not an activity, and starting an
     * activity from it without the flag throws.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(App.getIntance(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void go(Intent intent) {
        App.getIntance().startActivity(intent);
    }

    public static void goMyPath() {
        go(intent(MyPathActivity.class));
    }

    public static void goFriendPath(String userName) {
        // The key must stay "userName", the name under which the started intent is read.
        go(intent(FriendPathActivity.class).putExtra("userName", userName));
    }

    public static void goMessage() {
        go(intent(MessageActivity.class));
    }

    public static void goAccount() {
        go(intent(AccountActivity.class));
    }

    public static void goMore() {
        go(intent(MoreActivity.class));
    }

    public static void goPay() {
        go(intent(PayActivity.class));
    }

    public static void goFriend() {
        go(intent(FriendActivity.class));
    }

    public static void goKefu() {
        go(intent(ShowKefuActivity.class));
    }

    /**
     * @param type 0 用户协议，1 隐私政策
     */
    public static void goWeb(int type) {
        go(intent(WebActivity.class).putExtra("type", type));
    }
}
