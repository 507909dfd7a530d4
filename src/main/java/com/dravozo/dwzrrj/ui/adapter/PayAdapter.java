/*
 * Lists purchasable products and highlights one of them by position. select starts at 0, and
 * setSelect moves it and redraws all rows. convert compares each row's layout position with select
 * to choose the selected or unselected background and text colors, then fills in the product name
 * and price.
 */
package com.dravozo.dwzrrj.ui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.net.res.ProductRes;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<ProductRes.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Index of the highlighted row. It is 0 by default, so the first product looks selected before
     * any tap. A value outside 0 to size minus 1 highlights no row.
     */
    private int select;

    public PayAdapter(List<ProductRes.ListBean> data, Context context) {
        super(R.layout.item_pay, data);
        this.context = context;
        select = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductRes.ListBean item) {
        // Compares the holder's layout position with select. The layout position counts any header
        // views added to the adapter.
        if (helper.getLayoutPosition() == select) {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_select_bac);
            helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(context, R.color.color_F6AE38))
                    .setTextColor(R.id.tv_new_price, ContextCompat.getColor(context, R.color.color_FF3C39));
        } else {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_unselect_bac);
            helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(context, R.color.color_121317))
                    .setTextColor(R.id.tv_new_price, ContextCompat.getColor(context, R.color.color_F6AE38));
        }
        // The price is written with String.valueOf, so it appears exactly as the number prints,
        // with no formatting or currency sign.
        helper.setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_new_price, String.valueOf(item.getPrice()));
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        // Rebinds every row, so the old row loses its highlight as the new one gains it.
        notifyDataSetChanged();
    }
}
