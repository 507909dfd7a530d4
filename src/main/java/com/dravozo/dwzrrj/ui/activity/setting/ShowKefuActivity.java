/*
 * Screen that shows a support contact value from APPConfig and lets the user copy that value to
 * the clipboard. initView fills the bound label. The click handler either closes the screen or
 * puts the value on the primary clip and shows a short confirmation toast.
 */
package com.dravozo.dwzrrj.ui.activity.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravozo.dwzrrj.APPConfig;
import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.base.BaseActivity;
import com.dravozo.dwzrrj.ui.viewmodel.MovingPathViewModel;
import com.dravozo.dwzrrj.utils.ToastUtils;

public class ShowKefuActivity extends BaseActivity<MovingPathViewModel> {
    @BindView(R.id.kefu)
    TextView kefu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_show_kefu;
    }

    @Override
    protected void initViewModel() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();
        // Puts a fixed label prefix before the contact value. The copy action reads
        // APPConfig.getQQ() again, so the clipboard receives the bare value without this prefix.
        kefu.setText("联系客服：" + APPConfig.getQQ());
    }

    @Override
    protected void initData() {
    }

    /**
     * One handler serves both ids, and the switch on the tapped view's id picks the action. Any
     * other id does nothing.
     */
    @OnClick({R.id.iv_back, R.id.copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.copy:
                // Gets the clipboard through the application context. The clip has an empty label
                // and holds only the contact text as plain text.
                ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", APPConfig.getQQ());
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast("已复制");
                break;
            default:
                break;
        }
    }
}
