/*
 * Menu screen whose rows only navigate: back finishes, and the others hand off to JumpUtils for
 * the friend list, customer service and two web pages. goWeb gets 0 or 1 to pick the page;
 * PayActivity uses the same 0 for its agreement link.
 */
package com.dravozo.dwzrrj.ui.activity.setting;

import android.os.Bundle;

import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.base.BaseActivity;
import com.dravozo.dwzrrj.ui.viewmodel.EmptyViewModel;
import com.dravozo.dwzrrj.utils.JumpUtils;

/**
 * 更多：好友、客服、用户协议、隐私政策
 */
public class MoreActivity extends BaseActivity<EmptyViewModel> {

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_friend).setOnClickListener(v -> JumpUtils.goFriend());
        findViewById(R.id.tv_kefu).setOnClickListener(v -> JumpUtils.goKefu());
        findViewById(R.id.tv_agreement).setOnClickListener(v -> JumpUtils.goWeb(0));
        findViewById(R.id.tv_privacy).setOnClickListener(v -> JumpUtils.goWeb(1));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_more;
    }
}
