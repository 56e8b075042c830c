/*
 * Shows salon orders as rows of the order_manager_item layout. Each row has the order time, a
 * status label, delivery or self-pickup details, points used, item count and amount due. Rows come
 * from the list given to setData, and getCount reports zero while that list is null. Tapping a row
 * replaces my_main_layout with a SalonOrderDetailFragment that carries the tapped order, and adds
 * the change to the back stack.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivoza.cosmetology.request.bean.SalonOrderListBean.SalonOrder;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.salon.detail.SalonOrderDetailFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 美容院订单列表数据适配器
 */
public class SalonOrderListAdapter extends BaseAdapter {
    private FragmentManager manager;
    /**
     * Status labels from the processSt string array, indexed directly by an order's processSt
     * value.
     */
    private String[] statues;
    private ArrayList<SalonOrder> data;

    /**
     * The labels are read once here, so a change to the string array needs a new adapter to show.
     */
    public SalonOrderListAdapter(Context context, FragmentManager manager) {
        this.context = context;
        this.manager = manager;
        statues = context.getResources().getStringArray(R.array.processSt);
    }

    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        // holder stays null when a recycled row is passed in; it is then read from the tag that
        // was set when that row was first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_manager_item, null);
            holder = new ViewHolder();
            // Fills the holder's @ViewInject fields from the views in the new row.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        }
        if (holder == null) {
            holder = (ViewHolder) convertView.getTag();
        }
        final SalonOrder order = data.get(position);
        initData(holder, order);
        // The listener is set again on every bind, so a recycled row opens the order it shows now
        // and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment fragment = new SalonOrderDetailFragment();
                Bundle arg = new Bundle();
                // The detail fragment receives the order as a Serializable under the key "order".
                arg.putSerializable("order", order);
                fragment.setArguments(arg);
                // Because of the back stack entry, Back returns from the detail to this list.
                manager.beginTransaction().addToBackStack("salonList").replace(R.id.my_main_layout, fragment).commit();
            }
        });
        return convertView;
    }

    private void initData(ViewHolder holder, SalonOrder order) {
        holder.xiadanTime.setText(order.createTime);
        // Guards against a status past the end of the labels: with 4 labels, processSt 4 is
        // greater than 3 and shows an empty status.
        holder.xiadanStatus.setText(order.processSt > statues.length - 1 ? "" : statues[order.processSt]);
        // recMode 2 picks the pickup texts: pickup person, pickup phone, store address and pickup
        // time. Every other value picks home delivery with receiver, phone and address.
        boolean isZiti = order.recMode == 2;
        holder.songhuoType.setText(isZiti ? "到店自提" : "送货到家");
        holder.shouhuoName.setText(isZiti ? "自提人：" + order.selfPerson : "收货人：" + order.personName);
        holder.shouhuoMobile.setText(isZiti ? order.selfTelephone : order.telNumber);
        // The settlement row is hidden for every order, although its time is still filled in.
        holder.jiesuanLayout.setVisibility(View.GONE);
        holder.jiesuanTime.setText(order.payTime);

        holder.zitiLayout.setVisibility(isZiti ? View.VISIBLE : View.GONE);
        holder.zitiTime.setText(order.selfTime);

        // The label is set first and the value is appended to it; + "" turns the value into a
        // string.
        holder.address.setText(isZiti ? "自提店铺：" : "地址：");
        holder.address.append(isZiti ? order.selfAddr + "" : order.addrDetail + "");

        // With no points used, the row is INVISIBLE rather than GONE, so it keeps its space and
        // rows keep a steady height.
        if (order.upoints == 0) {
            holder.useLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.useLayout.setVisibility(View.VISIBLE);
            holder.useText.setText(order.upoints + "");
        }
        holder.numTv.setText(order.productTnt + "");
        // The amount is printed as stored, after a yuan sign, with no rounding or formatting.
        holder.totalPrice.setText("￥" + order.haveToPay);
    }

    public ArrayList<SalonOrder> getData() {
        return data;
    }

    public void setData(ArrayList<SalonOrder> data) {
        this.data = data;
    }

    /**
     * Row view cache. xUtils fills each field from the id in its annotation when the row is first
     * inflated.
     */
    class ViewHolder {

        @ViewInject(R.id.omi_xiadan_time)
           TextView xiadanTime;
        @ViewInject(R.id.omi_xiadan_status)
        TextView xiadanStatus;
        @ViewInject(R.id.omi_xiadan_layout)
        View xiadanLayout;

        @ViewInject(R.id.omi_address)
        TextView address;
        @ViewInject(R.id.omi_address_layout)
        View addressLayout;

        @ViewInject(R.id.omi_songhuo_type)
        TextView songhuoType;
        @ViewInject(R.id.omi_songhuo_layout)
        View songhuoLayout;

        @ViewInject(R.id.omi_shouhuo_name)
        TextView shouhuoName;
        @ViewInject(R.id.omi_shouhuo_mobile)
        TextView shouhuoMobile;

        @ViewInject(R.id.omi_jiesuan_layout)
        View jiesuanLayout;
        @ViewInject(R.id.omi_jiesuan_time)
        TextView jiesuanTime;

        @ViewInject(R.id.omi_use_layout)
        View useLayout;
        @ViewInject(R.id.omi_use_text)
         TextView useText;
        @ViewInject(R.id.omi_use_tip)
        TextView useTip;

        @ViewInject(R.id.omi_num)
        TextView numTv;
        @ViewInject(R.id.omi_total_price)
        TextView totalPrice;

        @ViewInject(R.id.omi_ziti_layout)
        View zitiLayout;

        @ViewInject(R.id.omi_ziti_time)
        TextView zitiTime;

    }

}
