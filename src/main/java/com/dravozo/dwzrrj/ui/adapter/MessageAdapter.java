/*
 * Shows each incoming friend request with its creation time and the sender's name followed by a
 * fixed request phrase. The confirm and refuse views are registered as child click targets.
 */
package com.dravozo.dwzrrj.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.net.res.QueryFriendRequestRes;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<QueryFriendRequestRes.PageInfoBean.ListBean, BaseViewHolder> {

    private Context context;

    public MessageAdapter(List<QueryFriendRequestRes.PageInfoBean.ListBean> data, Context context) {
        super(R.layout.item_message, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriendRequestRes.PageInfoBean.ListBean item) {
        String fromUsername = item.getFromUsername();
        helper.setText(R.id.tv_time, item.getCreateTime());
        // These calls only mark the child ids. Taps on them go to the adapter's
        // OnItemChildClickListener with the row position, and do nothing if no such listener is
        // set.
        helper.setText(R.id.tv_name, fromUsername + "请求添加你为好友")
                .addOnClickListener(R.id.tv_comfirm)
                .addOnClickListener(R.id.tv_refuse);
    }
}
