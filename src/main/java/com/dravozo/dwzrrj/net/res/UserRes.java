/*
 * Login payload; StartActivity stores vip through APPConfig.setVip.
 */
package com.dravozo.dwzrrj.net.res;

public class UserRes {
    private boolean vip;

    public boolean isVip() {
        return vip;
    }
}
