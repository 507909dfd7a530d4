/*
 * Checks whether given map apps are installed and opens one of them, either at a coordinate or on
 * its main map. Each open method builds that app's own URI scheme and passes it to a shared helper
 * that targets the app by package name. No open method checks availability itself.
 */
package com.dravozo.dwzrrj.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

/**
 * 用已安装的地图应用打开一个点
 */
public class OpenOtherMapHelp {

    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * getPackageInfo finds an installed package and throws NameNotFoundException for any other. On
     * Android 11 and later the result also depends on the package visibility the app declares.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isBaiduAvilible(Context context) {
        return isInstalled(context, PN_BAIDU_MAP);
    }

    public static boolean isAmapAvilible(Context context) {
        return isInstalled(context, PN_GAODE_MAP);
    }

    /**
     * setPackage limits the view Intent to that one app, so a missing app makes startActivity
     * throw ActivityNotFoundException instead of showing a chooser. NEW_TASK lets a non-activity
     * context start it.
     */
    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openBaiduMap(Context context, LatLng latLng) {
        // Latitude comes first: LatLng(39.9, 116.4) gives location=39.9,116.4, and the title is
        // percent-encoded.
        open(context, PN_BAIDU_MAP, "baidumap://map/marker?location=" + latLng.latitude + ","
                + latLng.longitude + "&title=" + Uri.encode("位置") + "&src=" + context.getPackageName());
    }

    public static void openBaiduMapNotDestination(Context context) {
        open(context, PN_BAIDU_MAP, "baidumap://map?src=" + context.getPackageName());
    }

    public static void openAmapMap(Context context, LatLng latLng) {
        open(context, PN_GAODE_MAP, "androidamap://viewMap?sourceApplication=" + context.getPackageName()
                + "&lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&dev=0");
    }

    public static void openAmapMapNotDestination(Context context) {
        open(context, PN_GAODE_MAP, "androidamap://rootmap?sourceApplication=" + context.getPackageName());
    }

    public static void openTencentMap(Context context, LatLng latLng, String name) {
        // The name is percent-encoded, so a space or ; in it cannot break the coord and title
        // fields.
        open(context, PN_TENCENT_MAP, "qqmap://map/marker?marker=coord:" + latLng.latitude + ","
                + latLng.longitude + ";title:" + Uri.encode(name) + "&referer=" + context.getPackageName());
    }

    public static void openTencentMapNotDestination(Context context) {
        open(context, PN_TENCENT_MAP, "qqmap://map?referer=" + context.getPackageName());
    }
}
