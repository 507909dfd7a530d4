/*
 * Drives the app end to end inside a Robolectric JVM and prints what it shows. run() first makes
 * sure a stub server is reachable on its default port. It then fills the phone field on
 * StartActivity, clicks login and keeps draining the main looper so the login reply can be
 * delivered. If a next activity was started, that intent builds MainActivity, whose pager adapter
 * items are bound one by one and printed. The prompt of the latest dialog is printed last, when
 * one is showing.
 */
package com.dravozo.dwzrrj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravozo.dwzrrj.ui.activity.login.StartActivity;

import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The README's example: opens the launcher screen under Robolectric, types -Dphone and taps the
 * button, then prints what the main screen shows. Uses the stub server on its port, or starts one.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Waits in real time while draining the main looper: every 20 ms it runs whatever has been
     * posted to the main thread, until millis of wall-clock time have passed. For example, 1500
     * gives at most about 75 rounds, and replies posted by network threads are only delivered
     * during these idle calls.
     */
    private static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the text of the view with the given id under root; it throws if the id is not found or
     * the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        // A BindException means the port is already taken, which is read as another stub server
        // already running there, so the run goes on against it instead of failing.
        try {
            new StubServer(StubServer.DEFAULT_PORT).start();
            System.out.println("started a stub server in this JVM");
        } catch (BindException e) {
            System.out.println("using the stub server already on port " + StubServer.DEFAULT_PORT);
        }
        // setup() drives the activity through create, start and resume, so BaseActivity has bound
        // views and wired the view model before the field is filled. If a user name is already
        // stored, initView goes to the main screen directly, and the next started activity below
        // comes from that instead of from the click.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.et_phone)).setText(System.getProperty("phone", "13800000001"));
        // performClick runs the login listener, which checks the phone against the pattern and
        // calls viewModel.login; a number that does not match only shows a toast.
        start.findViewById(R.id.tv_login).performClick();
        // Gives the login request 1.5 s to come back and its LiveData to be delivered; a slower
        // reply counts as no navigation.
        idleFor(1500);
        // Robolectric records startActivity calls instead of running them; getNextStartedActivity
        // returns the oldest recorded intent, or null when none was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            // Without navigation, the latest toast holds either the server's message or the
            // phone-format prompt, and is printed as the reason; it is null when no toast was
            // shown.
            System.out.println("still on the start screen: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        // Building from the recorded intent passes its extras on, and the second wait lets the
        // main screen's first requests return.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleFor(1500);
        // getUserName reads the phone saved by the successful login.
        System.out.println("main screen of " + APPConfig.getUserName() + ":");
        RecyclerView pager = main.recyclerViewPager;
        RecyclerView.Adapter adapter = pager.getAdapter();
        // Each item is rendered by hand with a fresh view holder, so cards print even though
        // nothing is laid out; view type 0 is passed for every position.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(pager, 0);
            adapter.bindViewHolder(holder, i);
            View card = holder.itemView;
            // A card whose tv_no_friend is visible prints only that text; otherwise name, time and
            // address are joined with " | ".
            System.out.println(card.findViewById(R.id.tv_no_friend).getVisibility() == View.VISIBLE
                    ? "  card: " + text(card, R.id.tv_no_friend)
                    : "  card: " + text(card, R.id.tv_name) + " | " + text(card, R.id.tv_time) + " | "
                    + text(card, R.id.tv_address));
        }
        // Only the most recent dialog is checked, and it is printed only if it is still showing
        // and contains a dialog_prompt view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_prompt) != null) {
            System.out.println("  dialog: " + text(dialog.getWindow().getDecorView(), R.id.dialog_prompt));
        }
    }
}
