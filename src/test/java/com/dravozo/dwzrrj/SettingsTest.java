/*
 * Robolectric tests of the settings screens. They cover the customer-service page copying its
 * number, the agreement and privacy web pages and how each receives the app and company names, the
 * pay list's selection colours, and an unpaid order leaving the user non-VIP. They also check that
 * the account and more screens start the right activities. Started activities are read from the
 * application shadow, and each read consumes one.
 */
package com.dravozo.dwzrrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravozo.dwzrrj.ui.activity.location.FriendActivity;
import com.dravozo.dwzrrj.ui.activity.setting.AccountActivity;
import com.dravozo.dwzrrj.ui.activity.setting.MoreActivity;
import com.dravozo.dwzrrj.ui.activity.setting.PayActivity;
import com.dravozo.dwzrrj.ui.activity.setting.ShowKefuActivity;
import com.dravozo.dwzrrj.ui.activity.setting.WebActivity;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    @Test
    public void customerServiceCopiesQQ() {
        ShowKefuActivity kefu = launch(ShowKefuActivity.class, new Intent());
        View root = kefu.getWindow().getDecorView();
        // The label shows prefix and number, but only the bare number goes to the clipboard.
        assertEquals("联系客服：800123456", text(root, R.id.kefu));
        click(root, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        click(root, R.id.iv_back);
        assertTrue(kefu.isFinishing());
    }

    @Test
    public void webShowsAgreementAndPrivacy() throws Exception {
        // The `type` extra picks the page: 0 loads the agreement asset, 1 the privacy page.
        WebActivity agreement = launch(WebActivity.class, new Intent().putExtra("type", 0));
        WebView web = agreement.findViewById(R.id.webview);
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("用户协助", text(agreement.getWindow().getDecorView(), R.id.title));
        // The agreement page gets the two names from a JavaScript interface registered as
        // "LocationObject". The asset is read below to prove the page calls both getters.
        WebActivity.JsInterface js = (WebActivity.JsInterface) shadowOf(web).getJavascriptInterface("LocationObject");
        assertEquals("位置共享", js.getAppName());
        assertEquals("德沃卓网络科技有限公司", js.getCompanyName());
        try (InputStream in = agreement.getAssets().open("agreement.html")) {
            // The `\A` delimiter matches only at the start of input, so `next()` returns the whole
            // file.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains("LocationObject.getAppName()") && html.contains("LocationObject.getCompanyName()"));
        }

        WebActivity privacy = launch(WebActivity.class, new Intent().putExtra("type", 1));
        assertEquals("隐私政策", text(privacy.getWindow().getDecorView(), R.id.title));
        // The privacy page gets the same names as URL query parameters instead of through the
        // interface.
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("?appName=位置共享&company=德沃卓网络科技有限公司"));
    }

    /**
     * The product-name colour marks which row is selected.
     */
    private static int color(View row) {
        return ((TextView) row.findViewById(R.id.tv_product_name)).getCurrentTextColor();
    }

    @Test
    public void payListsProductsAndStaysUnpaid() {
        loginAs(ME);
        PayActivity pay = launch(PayActivity.class, new Intent());
        RecyclerView list = pay.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("月度会员", text(list.getChildAt(0), R.id.tv_product_name));
        assertEquals("18.0", text(list.getChildAt(0), R.id.tv_new_price));
        int selected = pay.getColor(R.color.color_F6AE38);
        int unselected = pay.getColor(R.color.color_121317);
        // The first product is selected on open.
        assertEquals(selected, color(list.getChildAt(0)));
        assertEquals(unselected, color(list.getChildAt(1)));

        // Clicking the second row moves the selection: the colours swap.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(unselected, color(list.getChildAt(0)));
        assertEquals(selected, color(list.getChildAt(1)));

        click(pay.getWindow().getDecorView(), R.id.tv_comfirm);
        // Confirming without a completed payment gives a toast and keeps the user non-VIP on the
        // still-open pay screen.
        waitFor(() -> "年度会员支付未完成，您还不是会员".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(APPConfig.isVip());
        assertFalse(pay.isFinishing());
        click(pay.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(pay.isFinishing());
    }

    /**
     * Returns the class name of the next started activity and consumes it from the queue.
     */
    private static String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accountAndMoreOpenTheirScreens() {
        loginAs(ME);
        MainActivity main = launch(MainActivity.class, new Intent());
        click(main.getWindow().getDecorView(), R.id.acount);
        View account = launchStarted(AccountActivity.class).getWindow().getDecorView();
        assertEquals(ME, text(account, R.id.tv_phone));
        assertEquals("非会员", text(account, R.id.tv_vip));
        click(account, R.id.tv_pay);
        // The account screen's pay link starts `PayActivity`.
        assertEquals(PayActivity.class.getName(), started());

        click(main.getWindow().getDecorView(), R.id.more);
        View more = launchStarted(MoreActivity.class).getWindow().getDecorView();
        click(more, R.id.tv_friend);
        assertEquals(FriendActivity.class.getName(), started());
        click(more, R.id.tv_kefu);
        assertEquals(ShowKefuActivity.class.getName(), started());
        click(more, R.id.tv_agreement);
        // Agreement and privacy both start `WebActivity`, told apart only by the `type` extra, 0
        // or 1.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("type", -1));
        click(more, R.id.tv_privacy);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("type", -1));
    }
}
