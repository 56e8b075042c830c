/*
 * Shows share records from the inherited data list in divided_list_item rows: agent level, order
 * number, order amount, share amount and time. Widgets are injected by xUtils into a ViewHolder
 * kept as the row's tag, so a recycled row finds them without looking them up again.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoza.cosmetology.request.bean.DividedListBean;
import com.brivoza.cosmetology.ui.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 分成Adapter
 */
public class DividedAdapter extends MyBaseAdapter {


    public DividedAdapter(Context context) {
        super(context);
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
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {

            convertView = View.inflate(context, R.layout.divided_list_item,
                    null);

            holder = new ViewHolder();

            ViewUtils.inject(holder, convertView);

            convertView.setTag(holder);
        }

        // The cast assumes each entry in data is a DividedListBean.Divided.
        DividedListBean.Divided divided = (DividedListBean.Divided) data.get(position);

        // Only freshly inflated rows have holder set here; recycled rows read it back from the
        // tag.
        if (holder == null)
            holder = (ViewHolder) convertView.getTag();

        holder.levelTv.setText(divided.agentLevel);

        // Appending an empty string makes the value a String before it is shown.
        holder.orderNoTv.setText(divided.subsId + "");
        holder.priceTv.setText(divided.subsMnt);
        holder.dividedPriceTv.setText(divided.percentage + "");
        holder.timeTv.setText(divided.time);

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.dli_order_no)
        TextView orderNoTv;

        @ViewInject(R.id.dli_price)
        TextView priceTv;

        @ViewInject(R.id.dli_divided_price)
        TextView dividedPriceTv;

        @ViewInject(R.id.dli_time)
        TextView timeTv;

        @ViewInject(R.id.dli_level)
        TextView levelTv;
    }

}
