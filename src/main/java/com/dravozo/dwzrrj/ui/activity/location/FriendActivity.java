package com.dravozo.dwzrrj.ui.activity.location;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.base.BaseActivity;
import com.dravozo.dwzrrj.ui.fragment.FriendFragment;
import com.dravozo.dwzrrj.ui.viewmodel.MovingPathViewModel;

/**
 * Hosts one FriendFragment inside the content frame. The view model type is only handed to the
 * base class.
 */
public class FriendActivity extends BaseActivity<MovingPathViewModel> {
    @BindView(R.id.content)
    FrameLayout content;
    final FriendFragment friendFragment = FriendFragment.newInstance("", "");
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
        return R.layout.activity_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();
        // Adds the fragment under the tag "friend" on the first start; a screen built anew from
        // saved state gets it back from the fragment manager. R.id.content must exist in
        // activity_friend.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content,
                    friendFragment, "friend").commit();
        }
    }
}
