/*
 * Robolectric tests of the track screens. The user's own track loads five records per page, newest
 * first, and a short last page stops further loading. A user with no records gets an empty state
 * plus a prompt dialog, on both the own and the friend screen. A friend's track lists only that
 * friend's records, and a point in it opens an installed map app with its coordinates.
 */
package com.dravozo.dwzrrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dravozo.dwzrrj.ui.activity.location.FriendPathActivity;
import com.dravozo.dwzrrj.ui.activity.location.MyPathActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class PathTest extends AppTestBase {
    private static final String F2 = "13800000002";

    @Test
    public void myTrackPagesFiveAtATime() {
        loginAs(ME);
        grantLocation();
        for (int i = 1; i <= 7; i++) {
            // Seven records at 01:00 to 07:00 with latitudes 39.901 to 39.907, so the newest is
            // "地址7".
            server.addRecord(ME, "39.90" + i, "116.39", "地址" + i, "2026-12-17 0" + i + ":00:00");
        }
        MainActivity main = launch(MainActivity.class, new Intent());
        List<Integer> pages = new ArrayList<>();
        RecyclerView list;
        synchronized (server) { // holds the server's answers until the pages are counted
            card(main, 0).findViewById(R.id.tv_go_path).performClick();
            list = launchStarted(MyPathActivity.class).findViewById(R.id.rv_path);
            // Each insert batch adds its size, so `pages` lists the page sizes in arrival order.
            // The observer has to be attached before the first page arrives, or that page would go
            // uncounted.
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    pages.add(itemCount);
                }
            });
        }
        waitFor(() -> pages.size() == 1 && list.getChildCount() > 0);
        // The first row is the newest record, 07:00, not the first one added.
        assertEquals("2026-12-17 07:00:00", text(list.getChildAt(0), R.id.tv_time));
        assertEquals("地址7", text(list.getChildAt(0), R.id.tv_address));
        list.scrollToPosition(4); // the user scrolls to the end: load-more
        waitFor(() -> pages.size() == 2);
        list.scrollToPosition(6);
        sleepAndIdle(); // a third page would be empty and hide the list
        // Seven records at five per page give a page of 5 and then a page of 2. An empty third
        // load adds no entry.
        assertEquals(Arrays.asList(5, 2), pages);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The no-track prompt is never created when records exist.
        assertNull(dialog());
    }

    @Test
    public void noRecordsShowsEmptyStateAndDialog() {
        loginAs(ME);
        MyPathActivity path = launch(MyPathActivity.class, new Intent());
        // `ME` has no records, so the empty view appears and the list is hidden.
        waitFor(() -> path.findViewById(R.id.ll_empty_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, path.findViewById(R.id.rv_path).getVisibility());
        assertEquals("未找到行动轨迹", text(path.getWindow().getDecorView(), R.id.tv_empty_path));
        assertEquals("TA近期没有轨迹信息", dialogText(R.id.dialog_prompt));
        click(dialog().getWindow().getDecorView(), R.id.iv_close);
        assertFalse(dialog().isShowing());

        // The friend screen takes the friend's number from the `userName` extra. This number has
        // no records, so the same prompt appears and is closed with `tv_ok` instead of `iv_close`.
        launch(FriendPathActivity.class, new Intent().putExtra("userName", F2));
        waitFor(() -> dialog().isShowing());
        click(dialog().getWindow().getDecorView(), R.id.tv_ok);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void friendTrackListsThatFriendAndOpensAPoint() {
        loginAs(ME);
        grantLocation();
        server.register(F2);
        server.makeFriends(ME, F2);
        server.addRecord(ME, "39.9087", "116.3975", "北京市东城区", "2026-12-17 09:00:00");
        server.addRecord(F2, "31.2304", "121.4737", "上海市黄浦区", "2026-12-17 08:00:00");
        MainActivity main = launch(MainActivity.class, new Intent());
        waitFor(() -> main.recyclerViewPager.getAdapter().getItemCount() == 3);
        card(main, 1).findViewById(R.id.tv_go_path).performClick();
        FriendPathActivity path = launchStarted(FriendPathActivity.class);
        RecyclerView list = path.findViewById(R.id.rv_path);
        // One row only: the friend's Shanghai record, not `ME`'s Beijing one.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("上海市黄浦区", text(list.getChildAt(0), R.id.tv_address));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        click(list.getChildAt(0), R.id.iv_go_path);
        // Only the package at index 1 is installed, and picking item 1 starts it with `lat=` and
        // `lon=` query parameters.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        assertTrue(intent.getDataString().contains("lat=31.2304&lon=121.4737"));
    }
}
