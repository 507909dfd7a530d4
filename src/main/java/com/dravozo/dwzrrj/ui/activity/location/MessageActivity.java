package com.dravozo.dwzrrj.ui.activity.location;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.base.BaseActivity;
import com.dravozo.dwzrrj.ui.fragment.MessageFragment;
import com.dravozo.dwzrrj.ui.viewmodel.MovingPathViewModel;

/**
 * Hosts one MessageFragment in the content frame and closes when the back button is pressed.
 */
public class MessageActivity extends BaseActivity<MovingPathViewModel> {
    @BindView(R.id.content)
    FrameLayout content;
    final MessageFragment messageFragment = MessageFragment.newInstance("", "");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();
        // Adds the fragment under the tag "message" on the first start; a screen built anew from
        // saved state gets it back from the fragment manager. R.id.content must exist in
        // activity_message.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content,
                    messageFragment, "message").commit();
        }
    }

    /**
     * Takes no View because iv_back is the only view bound to it.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
