/*
 * Static accessors over key-value storage in SPUtils for the logged-in user name and the VIP and
 * city-fee flags, plus a manifest metadata lookup for QQ. Other classes read these values instead
 * of keeping their own copies.
 */
package com.dravozo.dwzrrj;

import com.dravozo.dwzrrj.utils.AppInfoUtils;
import com.dravozo.dwzrrj.utils.SPUtils;

public class APPConfig {

    public static String getUserName() {
        // An empty string, not null, means no user has logged in; StartActivity tests this with
        // TextUtils.isEmpty.
        return (String) SPUtils.getParam("user_name", "");
    }

    public static void setUserName(String userName) {
        SPUtils.setParam("user_name", userName);
    }

    /**
     * 所在城市收费；还没有城市的答复时按收费处理
     */
    public static boolean isToll() {
        // The stored key is is_city_free, so the value is inverted; a missing key defaults to
        // false and reads as tolled.
        return !(boolean) SPUtils.getParam("is_city_free", false);
    }

    public static boolean isVip() {
        return (boolean) SPUtils.getParam("is_vip", false);
    }

    public static void setVip(boolean vip) {
        SPUtils.setParam("is_vip", vip);
    }

    public static String getQQ() {
        return AppInfoUtils.metadata("QQ");
    }
}
