/*
 * End-to-end checks of the friend features: main-screen cards, adding friends, the membership
 * gate, push dialogs, answering requests and the friend list. Before each test the device user is
 * logged in and two more users are registered. Tests seed the server directly, act as the other
 * users through asUser, and read the pushes the server queued.
 */
package com.dravozo.dwzrrj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravozo.dwzrrj.ui.activity.location.FriendActivity;
import com.dravozo.dwzrrj.ui.activity.location.FriendPathActivity;
import com.dravozo.dwzrrj.ui.activity.location.MessageActivity;
import com.dravozo.dwzrrj.ui.activity.setting.PayActivity;
import com.dravozo.dwzrrj.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FriendsTest extends AppTestBase {
    private static final String F2 = "13800000002";
    private static final String F3 = "13800000003";

    @Before
    public void users() {
        loginAs(ME);
        server.register(F2);
        server.register(F3);
    }

    private static Intent nextStarted() {
        // Removes and returns the next intent the app started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mainScreenShowsACardPerFriend() {
        server.makeFriends(ME, F2);
        server.makeFriends(ME, F3);
        server.addRecord(F2, "31.2304", "121.4737", "上海市黄浦区", "2026-12-17 08:00:00");
        MainActivity main = launch(MainActivity.class, new Intent());
        // Four cards: the user's own, one for each friend, and a last card showing the no-friend
        // view.
        waitFor(() -> main.recyclerViewPager.getAdapter().getItemCount() == 4);
        assertEquals("我的位置", text(card(main, 0), R.id.tv_name));
        View second = card(main, 1);
        assertEquals("13800000002的位置", text(second, R.id.tv_name));
        // The record seeded for F2 supplies this card's time and address.
        assertEquals("2026-12-17 08:00:00", text(second, R.id.tv_time));
        assertEquals("上海市黄浦区", text(second, R.id.tv_address));
        assertEquals("13800000003的位置", text(card(main, 2), R.id.tv_name));
        assertEquals(View.VISIBLE, card(main, 3).findViewById(R.id.tv_no_friend).getVisibility());
    }

    private static void tryAdd(MainActivity main, String phone) {
        // Each call opens a new add dialog, so dialog() picks the one just shown.
        click(main.getWindow().getDecorView(), R.id.addFriend);
        ((EditText) dialog().findViewById(R.id.et_phone)).setText(phone);
        click(dialog().getWindow().getDecorView(), R.id.tv_comfirm);
    }

    private static boolean prompts(String text) {
        // The latest dialog may use another layout without the prompt view, which is why the null
        // check is needed.
        return dialog().findViewById(R.id.dialog_prompt) != null && text.equals(dialogText(R.id.dialog_prompt));
    }

    @Test
    public void addFriendAsksTheServer() {
        server.makeFriends(ME, F2);
        MainActivity main = openInCity("0");
        // City setting "0" means no charge. The test waits until isToll settles, then closes the
        // dialog that is open at that point.
        waitFor(() -> !APPConfig.isToll());
        dialog().dismiss();
        // Too short to be a phone number, so the app rejects it at once with a toast and sends no
        // request.
        tryAdd(main, "123");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        tryAdd(main, ME);
        assertEquals("不能添加自己好友", ShadowToast.getTextOfLatestToast());
        // A number the server does not know gets the not-registered prompt.
        tryAdd(main, "13800000009");
        waitFor(() -> prompts("对方还未注册本软件"));
        tryAdd(main, F3);
        waitFor(() -> prompts("您的好友请求已经发送成功"));
        assertArrayEquals(new String[]{"TITLE_ADD_FRIEND", ME}, awaitPush(F3));
        // A user who is already a friend is not added again; the app opens that friend's path
        // screen with the userName extra instead.
        tryAdd(main, F2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent path = nextStarted();
        assertEquals(FriendPathActivity.class.getName(), path.getComponent().getClassName());
        assertEquals(F2, path.getStringExtra("userName"));
    }

    @Test
    public void chargingCityWithoutMembershipGoesToPay() {
        MainActivity main = openInCity("1");
        waitFor(() -> server.records(ME).size() == 1);
        tryAdd(main, F3);
        // With city charge "1" and no membership, the tap leads to the pay screen and no request
        // reaches F3.
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(server.takePushes(F3).isEmpty());
    }

    @Test
    public void pushesShowTheirDialogs() throws Exception {
        launch(MainActivity.class, new Intent());
        // F3 asks to befriend ME. The delivered push shows the new-request dialog, and its OK
        // button opens the messages screen.
        asUser(F3, "friend/add?friendUsername=" + ME);
        deliverPushes();
        assertEquals("您有一条新的添加申请", dialogText(R.id.dialog_prompt));
        click(dialog().getWindow().getDecorView(), R.id.tv_ok);
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());

        asUser(ME, "friend/add?friendUsername=" + F2);
        asUser(F2, "friend/deal?id=2&state=0");
        deliverPushes();
        assertEquals("13800000002同意您的好友添加申请", dialogText(R.id.dialog_prompt));

        asUser(F2, "location/request?friendUsername=" + ME);
        deliverPushes();
        assertEquals("您的好友13800000002请求查看您的位置", dialogText(R.id.tv_add_friend_result));
        // Drops pushes already queued for F2, including ME's add request, so that awaitPush sees
        // only the answer to the location request.
        server.takePushes(F2);
        click(dialog().getWindow().getDecorView(), R.id.tv_comfirm);
        assertArrayEquals(new String[]{"TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", ME + ",0"}, awaitPush(F2));

        // A refusal (state 1) leaves agreeList empty, while the acceptance that follows (state 0)
        // adds F2 to it.
        asUser(F2, "location/deal?friendUsername=" + ME + "&state=1");
        deliverPushes();
        assertEquals("拒绝了您的位置查看申请", dialogText(R.id.tv_prompt));
        assertTrue(Constant.agreeList.isEmpty());
        asUser(F2, "location/deal?friendUsername=" + ME + "&state=0");
        deliverPushes();
        assertEquals("同意了您的位置查看申请", dialogText(R.id.tv_prompt));
        assertEquals(F2, Constant.agreeList.get(0).getPhone());
    }

    @Test
    public void askToSeeAFriendsLocation() {
        server.makeFriends(ME, F2);
        MainActivity main = launch(MainActivity.class, new Intent());
        // Opens the dialog directly; confirming it pushes a location request to F2 that names ME.
        main.showAskForFriendDialog(F2);
        idle();
        assertEquals("立即申请", dialogText(R.id.tv_comfirm));
        click(dialog().getWindow().getDecorView(), R.id.tv_comfirm);
        assertArrayEquals(new String[]{"TITLT_FRIEND_LOCATION_REQUEST", ME}, awaitPush(F2));
    }

    @Test
    public void messagesAnswerFriendRequests() throws Exception {
        asUser(F2, "friend/add?friendUsername=" + ME);
        asUser(F3, "friend/add?friendUsername=" + ME);
        MessageActivity messages = launch(MessageActivity.class, new Intent());
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        // The request from F3, which was sent second, appears on top.
        assertEquals("13800000003请求添加你为好友", text(list.getChildAt(0), R.id.tv_name));
        assertTrue(text(list.getChildAt(0), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Accepting pushes state 0 to F3 and makes the two users friends; the reload after the
        // answer drops the row.
        click(list.getChildAt(0), R.id.tv_comfirm);
        assertArrayEquals(new String[]{"TITLE_ACCEPT_FRIEND_REQUEST", ME + ",0"}, awaitPush(F3));
        assertTrue(server.areFriends(ME, F3));
        waitFor(() -> list.getChildCount() == 1);

        click(list.getChildAt(0), R.id.tv_refuse);
        assertArrayEquals(new String[]{"TITLE_ACCEPT_FRIEND_REQUEST", ME + ",1"}, awaitPush(F2));
        waitFor(() -> list.getChildCount() == 0);
        assertFalse(server.areFriends(ME, F2));
        // After rotation the content container holds a single child, so the screen's content is
        // not added a second time.
        assertEquals(1, ((ViewGroup) rotate().findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void friendListShowsUpdateTimes() {
        server.makeFriends(ME, F2);
        server.makeFriends(ME, F3);
        server.addRecord(F2, "31.2304", "121.4737", "上海市黄浦区", "2026-12-17 08:00:00");
        FriendActivity friends = launch(FriendActivity.class, new Intent());
        RecyclerView list = friends.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("13800000002", text(list.getChildAt(0), R.id.tv_friend_name));
        // The update time is shown without seconds, and F3, who has no record, gets the not-shared
        // text.
        assertEquals("2026-12-17 08:00", text(list.getChildAt(0), R.id.tv_updata_time));
        assertEquals("13800000003", text(list.getChildAt(1), R.id.tv_friend_name));
        assertEquals("该用户还未共享位置", text(list.getChildAt(1), R.id.tv_updata_time));
        assertEquals(1, ((ViewGroup) rotate().findViewById(R.id.content)).getChildCount());
    }
}
