/*
 * Lists location records, one row per record with its update time and address, and registers the
 * go-path icon as a child click target.
 */
package com.dravozo.dwzrrj.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.net.res.AllLocationRecordRes;

import java.util.List;

public class PathAdapter extends BaseQuickAdapter<AllLocationRecordRes.PageInfoDTO.ListDTO, BaseViewHolder> {

    private Context context;

    public PathAdapter(List<AllLocationRecordRes.PageInfoDTO.ListDTO> data, Context context) {
        super(R.layout.item_path, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllLocationRecordRes.PageInfoDTO.ListDTO item) {
        helper.setText(R.id.tv_time, item.getUpdateTime());
        helper.setText(R.id.tv_address, item.getAddress());
        // A tap on the icon reaches the adapter's OnItemChildClickListener with the row position.
        // The matching record is getData().get(position).
        helper.addOnClickListener(R.id.iv_go_path);
    }
}
