/*
 * Robolectric tests of the login screen. A well-formed number logs in, stores the user name,
 * finishes and leads to the main screen with "我的位置" on the first card. Each malformed number gets
 * a toast and starts nothing. A user stored by an earlier login skips the screen at once.
 */
package com.dravozo.dwzrrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dravozo.dwzrrj.ui.activity.login.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void newUserLogsInAndSeesMainScreen() {
        StartActivity start = launch(StartActivity.class, new Intent());
        ((EditText) start.findViewById(R.id.et_phone)).setText(ME);
        click(start.getWindow().getDecorView(), R.id.tv_login);
        waitFor(start::isFinishing);

        assertEquals(ME, APPConfig.getUserName());
        MainActivity main = launchStarted(MainActivity.class);
        waitFor(() -> main.recyclerViewPager.getChildCount() > 0);
        assertEquals("我的位置", text(main.recyclerViewPager.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void malformedNumberStays() {
        StartActivity start = launch(StartActivity.class, new Intent());
        // Rejected inputs: empty, eleven digits starting "12", and only ten digits.
        for (String phone : new String[]{"", "12800000001", "1380000000"}) {
            ((EditText) start.findViewById(R.id.et_phone)).setText(phone);
            click(start.getWindow().getDecorView(), R.id.tv_login);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(!start.isFinishing());
        // None of the three attempts started any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void storedUserGoesStraightToMain() {
        loginAs(ME);
        StartActivity start = launch(StartActivity.class, new Intent());
        // A stored login finishes the screen at once and starts the main screen.
        assertTrue(start.isFinishing());
        launchStarted(MainActivity.class);
    }
}
