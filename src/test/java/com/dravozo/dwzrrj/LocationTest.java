/*
 * Robolectric tests of the main screen's location features, driven through the shared test base
 * and its fake `server`, whose per-user record lists the assertions read. They cover the first fix
 * being shown on the user's own card and uploaded, uploads held back by time and distance, a
 * missing fix, the permission request flow and a friend's card opening a map app.
 * `distanceIsInMetres` checks `LatngUtil.getDistance` alone. Most tests wait on the server or on
 * preferences rather than on views, because the fix and the upload arrive asynchronously.
 */
package com.dravozo.dwzrrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.dravozo.dwzrrj.utils.LatngUtil;
import com.dravozo.dwzrrj.utils.SPUtils;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LocationTest extends AppTestBase {

    @Test
    public void fixShowsOnMyCardAndIsUploadedOnce() {
        MainActivity main = openInCity("0");
        // Both conditions must hold before the card is read: the upload has reached the server and
        // the `is_city_free` preference is true. Reading the card any earlier could see it before
        // the fix was applied.
        waitFor(() -> !server.records(ME).isEmpty() && (boolean) SPUtils.getParam("is_city_free", false));
        View mine = card(main, 0);
        assertEquals("北京市东城区东长安街", text(mine, R.id.tv_address));
        // The time must look like "2026-12-17 08:00:00": four-digit year, then two digits for each
        // of the other fields.
        assertTrue(text(mine, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // `get(0)` is the newest record, which `uploadWaitsTenMinutesAndThirtyMetres` relies on
        // when it reads the second upload at index 0.
        assertEquals("北京市东城区东长安街", server.records(ME).get(0).get("address"));
        assertEquals("本软件定位功能需要双方安装并且授权才能使用", dialogText(R.id.dialog_prompt));

        // a second fix far away within ten minutes: shown, not uploaded
        dialog().dismiss();
        // The new point is about 0.08 degrees of latitude away, several kilometres, so distance
        // alone would allow an upload. The fresh save time is what blocks it.
        setFix(39.99, 116.48);
        mine.findViewById(R.id.iv_update).performClick();
        sleepAndIdle();
        assertEquals(1, server.records(ME).size());
        // The prompt dismissed above is not raised again by the second fix.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void uploadWaitsTenMinutesAndThirtyMetres() {
        MainActivity main = openInCity("1");
        waitFor(() -> server.records(ME).size() == 1 && main.getSharedPreferences("config", 0).contains("is_city_free"));
        // With city "1" the preference is stored but false, the opposite of the first test.
        assertFalse((boolean) SPUtils.getParam("is_city_free", true));
        // This moves the save time 11 minutes (660000 ms) into the past, past the ten-minute
        // window, so only the distance decides the next two fixes.
        SPUtils.setParam("savetime", System.currentTimeMillis() - 11 * 60 * 1000);
        setFix(39.9088, 116.3975); // about 11 m away
        main.startLocation();
        idle();
        // The extra sleep gives a wrongly triggered upload time to land before the count is
        // checked. 0.0001 degree of latitude is about 11 m, under the 30 m limit.
        sleepAndIdle();
        assertEquals(1, server.records(ME).size());
        // 0.01 degree at about 111319 m per degree is about 1113 m, well over 30 m, so this fix
        // must upload.
        setFix(39.9187, 116.3975); // about 1.1 km away
        main.startLocation();
        waitFor(() -> server.records(ME).size() == 2);
        // The latitude is stored as the string sent, and the newest record comes first.
        assertEquals("39.9187", server.records(ME).get(0).get("lat"));
    }

    @Test
    public void noFixLeavesMyCard() {
        // No `setFix` is called here, so the location call has no point to report.
        loginAs(ME);
        grantLocation();
        MainActivity main = launch(MainActivity.class, new Intent());
        sleepAndIdle();
        assertEquals("", text(card(main, 0), R.id.tv_address));
        assertTrue(server.records(ME).isEmpty());
    }

    @Test
    public void distanceIsInMetres() {
        // One degree of latitude along a meridian must come out as 111319 m, within 1 m.
        assertEquals(111319, LatngUtil.getDistance(116.0, 39.0, 116.0, 40.0), 1);
        assertEquals(0, LatngUtil.getDistance(116.0, 39.0, 116.0, 39.0), 0);
        // Swapping the two points must not change the distance.
        assertEquals(LatngUtil.getDistance(0, 0, 1, 0), LatngUtil.getDistance(1, 0, 0, 0), 1e-6);
    }

    /**
     * Logs in without granting location and dismisses the first dialog. The `addFriend` button
     * then shows a dialog whose `tv_ok` asks for the permission, and tapping it must request fine
     * location.
     */
    private MainActivity askPermission() {
        loginAs(ME);
        MainActivity main = launch(MainActivity.class, new Intent());
        dialog().dismiss();
        click(main.getWindow().getDecorView(), R.id.addFriend);
        assertEquals("申请定位权限", dialogText(R.id.tv_ok));
        click(dialog().getWindow().getDecorView(), R.id.tv_ok);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main).getNextStartedActivity(); // Android's permission prompt
        return main;
    }

    /**
     * Robolectric only records the request, so the activity's callback is invoked directly with
     * the same request code it used.
     */
    private static void answer(MainActivity main, int grant) {
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{grant});
        idle();
    }

    @Test
    public void grantedPermissionStartsLocation() {
        MainActivity main = askPermission();
        // The platform permission is granted as well as answered, so the location code can read a
        // fix after the callback.
        grantLocation();
        setFix(39.9087, 116.3975);
        answer(main, PackageManager.PERMISSION_GRANTED);
        waitFor(() -> server.records(ME).size() == 1);
    }

    @Test
    public void deniedPermissionOffersSettings() {
        MainActivity main = askPermission();
        answer(main, PackageManager.PERMISSION_DENIED);
        // A denial raises a dialog titled "权限申请". Its positive button must open this app's details
        // page in system settings.
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请", shadowOf(settings).getTitle().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.dravozo.dwzrrj", intent.getDataString());
    }

    @Test
    public void friendCardOpensInstalledMapApp() {
        loginAs(ME);
        grantLocation();
        server.register("13800000002");
        server.makeFriends(ME, "13800000002");
        server.addRecord("13800000002", "31.2304", "121.4737", "上海市黄浦区", "2026-12-17 08:00:00");
        MainActivity main = launch(MainActivity.class, new Intent());
        // The pager is expected to hold three items once the one friend has loaded.
        waitFor(() -> main.recyclerViewPager.getAdapter().getItemCount() == 3);

        card(main, 1).findViewById(R.id.iv_update).performClick();
        // Picking item 1 with no map package installed gives the "未安装地图" toast and starts nothing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("未安装地图", ShadowToast.getTextOfLatestToast());

        // The three packages are installed in the shadow package manager. List item i must then
        // start package i in this order, with the friend's coordinates in the data.
        for (String pkg : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        for (int item = 0; item < 3; item++) {
            card(main, 1).findViewById(R.id.iv_update).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"}[item],
                    intent.getPackage());
            // The data string is the failure message, so a mismatch shows the whole URI.
            assertTrue(intent.getDataString(), intent.getDataString().contains("31.2304")
                    && intent.getDataString().contains("121.4737"));
        }
    }
}
