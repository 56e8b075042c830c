/*
 * Renders the key-value lines of one booking, taking each row's String pair from order.getData(),
 * with index 0 as the key label and index 1 as the value.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivoza.cosmetology.request.bean.YuyueList;
import com.brivoza.cosmetology.ui.R;

/**
 * 订单详情Adapter
 */
public class OrderDetailAdapter extends BaseAdapter {
	
	private Context context;
	private YuyueList.Yuyue order;
	
	public OrderDetailAdapter(Context context,YuyueList.Yuyue order) {
		this.context = context;
		this.order = order;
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
		// The row count is read from order.getData() on every call, so order must not be null.
		return order.getData().size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is never reused.
		View view = View.inflate(context, R.layout.order_detail_item,null);
		String [] ss = order.getData().get(position);
		((TextView)view.findViewById(R.id.odi_key)).setText(ss[0]);
		((TextView)view.findViewById(R.id.odi_value)).setText(ss[1]);
		return view;
	}

}
