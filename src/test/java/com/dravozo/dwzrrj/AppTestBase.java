/*
 * Base for Robolectric tests that drive the real screens against a local stub server. Each test
 * gets a fresh server, and afterwards every activity it launched is torn down and the static
 * agreeList is cleared, so nothing leaks into the next test. Helpers set up the user, location
 * permission, a GPS fix and the city's charge setting, act as other users through direct HTTP
 * calls, and hand queued pushes to the app as broadcasts. Because responses arrive on other
 * threads, waitFor and sleepAndIdle keep pumping the main looper while they poll.
 */
package com.dravozo.dwzrrj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.dravozo.dwzrrj.utils.Constant;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Runs the app under Robolectric against a fresh stub server on the app's configured port. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.ShadowBeijingGeocoder.class)
public abstract class AppTestBase {
    protected static final String ME = "13800000001";
    protected StubServer server;
    /**
     * Every launched controller, in launch order: stopAll tears them down, and rotate takes the
     * last one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** The platform's Geocoder answering one address in Beijing's Dongcheng district. */
    @Implements(Geocoder.class)
    public static class ShadowBeijingGeocoder {
        /**
         * The coordinates and maxResults are ignored, so every lookup yields this single address
         * whatever fix the test set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            address.setSubLocality("东城区");
            address.setThoroughfare("东长安街");
            address.setAddressLine(0, "北京市东城区东长安街");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so users, friendships and pushes never carry over.
        server = new StubServer(StubServer.DEFAULT_PORT);
        server.start();
    }

    @After
    public void stopAll() {
        for (ActivityController<?> controller : controllers) {
            // Activities that are already destroyed are skipped, so each one is taken down only
            // once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
        // The list is static and would otherwise outlive the test.
        Constant.agreeList.clear();
    }

    protected void loginAs(String userName) {
        server.register(userName);
        APPConfig.setUserName(userName);
    }

    protected static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Android's last known GPS fix, which the location stand-in reads. */
    protected static void setFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Logged in, located in 北京市北京市 with location permission; isCharge is the city's setting. */
    protected MainActivity openInCity(String isCharge) {
        loginAs(ME);
        grantLocation();
        server.setCityCharge("北京市北京市", isCharge);
        // Everything is in place before launch, so MainActivity finds the permission, the fix and
        // the city setting on its first start.
        setFix(39.9087, 116.3975);
        return launch(MainActivity.class, new Intent());
    }

    /** Another user's phone calling the server. */
    protected static void asUser(String userName, String pathAndQuery) throws IOException {
        // Goes straight to the stub server without passing through the app. The acting user
        // travels in the userName header and the parameters in the query, as in
        // "friend/add?friendUsername=...".
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                + StubServer.DEFAULT_PORT + "/" + pathAndQuery).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("userName", userName);
        org.junit.Assert.assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** Waits for the server to queue a push for an alias and returns the last one queued. */
    protected String[] awaitPush(String alias) {
        List<String[]> pushes = new ArrayList<>();
        // takePushes hands over whatever is queued, so pushes collect in the list across polls;
        // the wait ends once the list holds at least one.
        waitFor(() -> pushes.addAll(server.takePushes(alias)) || !pushes.isEmpty());
        // When several pushes were queued, the last one is returned.
        return pushes.get(pushes.size() - 1);
    }

    /** A card of the main screen's pager, bound as the pager binds it. */
    protected static View card(MainActivity main, int position) {
        RecyclerView pager = main.recyclerViewPager;
        RecyclerView.Adapter adapter = pager.getAdapter();
        // A fresh holder is created and bound by hand, so any position can be checked whether or
        // not it is laid out on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(pager, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the window visible; idle then runs the
        // work those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Rotates the screen launched last: Android builds it anew from its saved state. */
    protected Activity rotate() {
        ActivityController<?> controller = controllers.get(controllers.size() - 1);
        // The controller stays the same but the activity is replaced, so the returned instance is
        // the new one.
        controller.recreate();
        idle();
        return controller.get();
    }

    /** Launches the screen the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launchStarted(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // launched only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Polls for at most 5 seconds, idling the main looper and sleeping 10 ms each round, so
        // that results posted from network threads reach their observers.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle and check after the loop: a condition met right at the deadline still
        // passes, and an unmet one fails with this message.
        idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets requests that should not happen have their chance to arrive. */
    protected static void sleepAndIdle() {
        // 30 rounds of 10 ms give at least 300 ms of waiting, with the main looper drained in each
        // round.
        for (int i = 0; i < 30; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) {
        // The idle afterwards runs the work the click posted before the test looks at the result.
        root.findViewById(id).performClick();
        idle();
    }

    /** The push service's part: hands the server's pushes for the alias the app set to the app. */
    protected void deliverPushes() {
        // Only pushes for the alias the app registered with the push library are delivered. Each
        // push is a title and message pair sent as a message-received broadcast.
        for (String[] push : server.takePushes(JPushInterface.getAlias())) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_TITLE, push[0])
                    .putExtra(JPushInterface.EXTRA_MESSAGE, push[1]));
        }
        idle();
    }
}
