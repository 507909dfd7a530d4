/*
 * Reads facts about the app from its own package: a manifest meta-data entry as text, and the
 * app's display label.
 */
package com.dravozo.dwzrrj.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dravozo.dwzrrj.App;

public class AppInfoUtils {

    /**
     * manifest 中 application 的 meta-data，没有时为空串
     */
    public static String metadata(String key) {
        App app = App.getIntance();
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Any value type comes back as text; an integer entry 5, for example, comes back as
            // "5".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static String getAppName() {
        App app = App.getIntance();
        // loadLabel resolves a label resource to its text in the current locale.
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
