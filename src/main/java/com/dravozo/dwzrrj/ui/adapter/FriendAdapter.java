/*
 * Renders each friend row with the friend's username and the last update time, or a fixed notice
 * when no time is present.
 */
package com.dravozo.dwzrrj.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.net.res.QueryFriendRes;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<QueryFriendRes.PageInfoBean.ListBean, BaseViewHolder> {

    private Context context;

    public FriendAdapter(List<QueryFriendRes.PageInfoBean.ListBean> data, Context context) {
        super(R.layout.item_friend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriendRes.PageInfoBean.ListBean item) {
        helper.setText(R.id.tv_friend_name,item.getFriendUsername());
        String updateTime = item.getUpdateTime();
        // A null or empty time shows the not-yet-shared notice instead of a blank field.
        if (TextUtils.isEmpty(updateTime)) {
            helper.setText(R.id.tv_updata_time,"该用户还未共享位置");
        } else {
            // Values longer than 10 characters lose their last three, so a 19-character time shows
            // its first 16 characters. Values of 10 characters or fewer are shown unchanged.
            if (updateTime.length() > 10) {
                updateTime = updateTime.substring(0, updateTime.length() - 3);
            }
            helper.setText(R.id.tv_updata_time,updateTime);
        }
    }
}
