/*
 * Application subclass that keeps a static handle to itself, sets up ARouter on create, and
 * creates the LocationService only when asked. momentAddress is a public mutable field.
 */
package com.dravozo.dwzrrj;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravozo.dwzrrj.service.LocationService;

public class App extends Application {

    private static App intance;
    public LocationService locationService;
    public String momentAddress;

    public static App getIntance() {
        return intance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getIntance returns null until this line has run.
        intance = this;
        ARouter.init(this);
    }

    /**
     * 初始化第三方 SDK（定位）
     */
    public void initThreeSDK() {
        // The null check makes repeated calls reuse one LocationService and its single
        // LocationClient.
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
        }
    }
}
