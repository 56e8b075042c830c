/*
 * Lists sales totals, one row per SaleList.SaleBean in the data held by MyBaseAdapter. With
 * canClick, position 0 is an extra title row and data rows move down by one. Those data rows show
 * the salon name, and tapping one opens ContainerActivity on the shop commodity screen with the
 * isDay flag. Without canClick, rows show the bean's dt value and get no click listener.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoza.cosmetology.request.bean.SaleList;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;

import java.text.DecimalFormat;

public class TotalSaleAdapter extends MyBaseAdapter {
    /**
     * Prints totals with exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * 是否带标题行并可点击进入明细
     */
    private boolean canClick;
    /**
     * Only passed on to ContainerActivity as the "isDay" extra.
     */
    private boolean isDay;

    public TotalSaleAdapter(Context context, boolean canClick) {
        super(context);
        this.canClick = canClick;
    }

    public TotalSaleAdapter(Context context, boolean canClick, boolean isDay) {
        super(context);
        this.canClick = canClick;
        this.isDay = isDay;
    }

    @Override
    public int getCount() {
        // One extra row for the title when clickable.
        return canClick ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The title row is inflated fresh on every call, and it gets no tag.
        if (position == 0 && canClick){
            convertView = View.inflate(context, R.layout.total_sale_item_title, null);
        } else {
            // Tag "1" marks a data-row view. A recycled view without it is a title row, so it is
            // replaced rather than reused.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(context, R.layout.total_sale_item, null);
                convertView.setTag("1");
            }
            // Skips the title row: with canClick, position 1 reads data item 0.
            SaleList.SaleBean bean = (SaleList.SaleBean) data.get(canClick ? (position - 1) : position);
            ((TextView) convertView.findViewById(R.id.tsi_name)).setText(canClick ? bean.salonName : bean.dt);
            ((TextView) convertView.findViewById(R.id.tsi_money)).setText("￥" + df.format(bean.totalMnt));
        }
        if (canClick) {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap on the title row at position 0 is ignored.
                    if (position != 0) {
                        Intent intent = new Intent(context, ContainerActivity.class);
                        intent.putExtra("isDay", isDay);
                        intent.putExtra("type", ContainerActivity.TYPE_SHOP_COMMODITY);
                        context.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

}
