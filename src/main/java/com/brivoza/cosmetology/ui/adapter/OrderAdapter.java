/*
 * Lists bookings from the inherited data list in order_list_item rows with service mode, status,
 * beautician name, phone, project, time, address and avatar. Row widgets are injected into a
 * ViewHolder cached as the row's tag. Tapping a row starts OrderDetailActivity with the whole
 * Yuyue object under the "order" extra.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.YuyueList;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.pager.OrderDetailActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 订单列表Adapter
 */
public class OrderAdapter extends MyBaseAdapter {
	
	public OrderAdapter(Context context) {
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
		// A null list counts as empty, so no rows are shown before data is set.
		return data == null ? 0 : data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.order_list_item,null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}

		// Recycled rows skip inflation, so their holder comes from the tag set when they were
		// first inflated.
		if(holder == null)
			holder = (ViewHolder)convertView.getTag();
		
		// bean is final so the click listener can capture this row's booking.
		final YuyueList.Yuyue  bean = (YuyueList.Yuyue) data.get(position);
		
		holder.typeTv.setText(bean.getServMode()); // 服务方式
		holder.statusTv.setText(bean.getProcessSt()); // 状态
		holder.nameTv.setText(bean.beautName); // 美容师姓名
		holder.mobileTv.setText("手机号："+bean.telNumber); // 手机号
		holder.projectTv.setText(bean.servName); // 项目
		holder.timeTv.setText(bean.servTime); // 时间
		holder.addressTv.setText("服务地址： "+bean.addrDetail); // 服务地点
		
		ImageLoader.getInstance().displayImage(RequestConstant.IMG_START_URL + bean.headerImg,	holder.img);
		
		// The listener is replaced on every bind, so a recycled row opens its current booking and
		// not an earlier one.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,OrderDetailActivity.class);
				// The booking travels inside the intent, so its type must be one that putExtra
				// accepts, such as Serializable or Parcelable.
				i.putExtra("order",bean);
				context.startActivity(i);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.oli_type)
		TextView typeTv;
		
		@ViewInject(R.id.oli_status)
		TextView statusTv;
		
		@ViewInject(R.id.oli_img)
		ImageView img;
				
		@ViewInject(R.id.oli_name)
		TextView nameTv;
		
		@ViewInject(R.id.oli_mobile)
		TextView mobileTv;
		
		@ViewInject(R.id.oli_project)
		TextView projectTv;
		
		@ViewInject(R.id.oli_time)
		TextView timeTv;
		
		@ViewInject(R.id.oli_address)
		TextView addressTv;
		
	}

}
