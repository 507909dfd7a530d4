/*
 * Login screen. initView goes straight to MainActivity when a user name is already stored;
 * otherwise the login button checks the typed phone and asks the view model to log in. The
 * loginLiveData observer set in initViewModel stores the phone and VIP flag on success and opens
 * MainActivity, or shows the server's message. phone is kept in a field between the click and the
 * reply, so the stored name is the number from the latest click.
 */
package com.dravozo.dwzrrj.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;

import com.dravozo.dwzrrj.APPConfig;
import com.dravozo.dwzrrj.MainActivity;
import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.base.BaseActivity;
import com.dravozo.dwzrrj.ui.viewmodel.MainViewModel;
import com.dravozo.dwzrrj.utils.ToastUtils;

import java.util.regex.Pattern;

/**
 * 启动页：没有登录过的用户输入手机号登录，之后直接进入主页
 */
public class StartActivity extends BaseActivity<MainViewModel> {

    /**
     * Accepts exactly 11 digits starting with 13 through 19: 13800000001 is 13 plus nine digits
     * and matches, while 1380000000 (ten digits) or +8613800000001 does not.
     */
    private final Pattern phone_pattern =
            Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$");
    private EditText etPhone;
    private String phone;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On this early return, etPhone stays null and the login button gets no listener.
        if (!TextUtils.isEmpty(APPConfig.getUserName())) {
            goMain();
            return;
        }
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            // trim drops surrounding spaces before the check.
            phone = etPhone.getText().toString().trim();
            if (!phone_pattern.matcher(phone).matches()) {
                ToastUtils.showToast("请输入正确的手机号码");
                return;
            }
            viewModel.login(phone);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
        viewModel.loginLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                APPConfig.setUserName(phone);
                // The VIP flag from login overwrites any value stored earlier.
                APPConfig.setVip(response.getData().isVip());
                goMain();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_start;
    }

    private void goMain() {
        // finish removes this screen, so going back from MainActivity does not return to login.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 本应用的系统设置详情页，用于开启权限
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        // Opens this app's system settings page; FLAG_ACTIVITY_NEW_TASK lets it start from a
        // context that is not an activity.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
