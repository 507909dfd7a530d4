/*
 * Purchase screen. ButterKnife fills the annotated views and the confirm click before initView
 * builds the adapter, and initData then requests products, which productLiveData puts into the
 * adapter. Tapping an item only marks it selected; confirm pays for the selected product. On
 * success, payLiveData marks the user VIP locally and closes the screen; on failure, it shows the
 * message both in the prompt text and as a toast.
 */
package com.dravozo.dwzrrj.ui.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravozo.dwzrrj.APPConfig;
import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.base.BaseActivity;
import com.dravozo.dwzrrj.net.res.ProductRes;
import com.dravozo.dwzrrj.ui.adapter.PayAdapter;
import com.dravozo.dwzrrj.ui.viewmodel.MainViewModel;
import com.dravozo.dwzrrj.utils.JumpUtils;
import com.dravozo.dwzrrj.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 购买会员：列出商品，选中一项后确认支付
 */
public class PayActivity extends BaseActivity<MainViewModel> {
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_pay_prompt)
    TextView tvPayPrompt;
    @BindView(R.id.tv_read_xieyi)
    TextView tvReadXieyi;
    private PayAdapter payAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();
        // ivBack is bound in BaseActivity.onCreate before initView runs, so it is not null here.
        ivBack.setOnClickListener(v -> finish());
        tvReadXieyi.setOnClickListener(v -> JumpUtils.goWeb(0));
        payAdapter = new PayAdapter(new ArrayList<>(), this);
        // The selection lives in the adapter; onViewClicked reads it back with getSelect.
        payAdapter.setOnItemClickListener((adapter, view, position) -> payAdapter.setSelect(position));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(payAdapter);
    }

    @Override
    protected void initData() {
        viewModel.getProducts();
    }

    @Override
    protected void initViewModel() {
        viewModel.productLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // setNewData replaces the list, so a repeated load does not append.
                payAdapter.setNewData(response.getData().getList());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.payLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // VIP is set from the pay reply alone, without a new login; AccountActivity shows
                // it on its next resume.
                APPConfig.setVip(true);
                ToastUtils.showToast("支付成功");
                finish();
            } else {
                tvPayPrompt.setText(response.getMessage());
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }

    @OnClick(R.id.tv_comfirm)
    public void onViewClicked() {
        // Confirm does nothing before products arrive or when the list is empty, where get would
        // throw.
        if (payAdapter.getData().isEmpty()) {
            return;
        }
        // getSelect indexes the current list: tapping the second product stores 1, and confirm
        // pays for that product's id.
        ProductRes.ListBean product = payAdapter.getData().get(payAdapter.getSelect());
        viewModel.pay(product.getId());
    }
}
