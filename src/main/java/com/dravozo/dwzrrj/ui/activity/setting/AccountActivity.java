/*
 * Account screen with no view model work: it shows the stored phone once in initView and refreshes
 * the VIP label in onResume. Because of the refresh on resume, APPConfig.setVip(true) from
 * PayActivity shows up as soon as the user comes back.
 */
package com.dravozo.dwzrrj.ui.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.dravozo.dwzrrj.APPConfig;
import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.base.BaseActivity;
import com.dravozo.dwzrrj.ui.viewmodel.EmptyViewModel;
import com.dravozo.dwzrrj.utils.JumpUtils;

/**
 * 账号：手机号、是否会员、去购买会员
 */
public class AccountActivity extends BaseActivity<EmptyViewModel> {

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_pay).setOnClickListener(v -> JumpUtils.goPay());
        ((TextView) findViewById(R.id.tv_phone)).setText(APPConfig.getUserName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_vip)).setText(APPConfig.isVip() ? "会员" : "非会员");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_account;
    }
}
