/*
 * Lists salons from the inherited data list in meirongyuan_list_item rows with image, name, total
 * sales, booking count and order count. Tapping a row builds a SalonDetailFragment carrying that
 * salon and swaps it into my_main_layout through the FragmentManager passed to the constructor.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.SalonList;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.salon.detail.SalonDetailFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 美容院列表Adapter
 */
public class SalonListAdapter extends MyBaseAdapter {

	/**
	 * Used only for the fragment transaction started when a row is clicked.
	 */
	private FragmentManager manager;
	
	public SalonListAdapter(Context context,FragmentManager manager) {
		super(context);
		this.manager = manager;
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
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(context, R.layout.meirongyuan_list_item,null);
		}
		
		// salon is final so the click listener can capture this row's salon.
		final SalonList.Salon salon = (SalonList.Salon) data.get(position);
		
		ImageView img = (ImageView) convertView.findViewById(R.id.mli_img);
		
		ImageLoader.getInstance().displayImage(RequestConstant.IMG_START_URL + salon.headerImg,	img);
		
		((TextView) convertView.findViewById(R.id.mli_name)).setText(salon.salonName);
		
		((TextView) convertView.findViewById(R.id.mli_total_sale)).setText("总销售额："+salon.totalMnt);
		
		((TextView) convertView.findViewById(R.id.mli_yuyue_num)).setText("预约单：" + salon.totalSubs +"单");
		
		((TextView) convertView.findViewById(R.id.mli_dingdan_num)).setText("订单：" + salon.totalOrds +"单");
		
		// The image is resized on every bind to a square of screenHeight / 7, which is 274 px on a
		// 1920 px screen.
		img.setLayoutParams(new RelativeLayout.LayoutParams(App.getInstance().screenHeight / 7, App.getInstance().screenHeight / 7));
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Fragment fragment = new SalonDetailFragment();
				Bundle bundle = new Bundle();
				// The salon is handed to the fragment as a Serializable argument under the key
				// "salon".
				bundle.putSerializable("salon", salon);
				fragment.setArguments(bundle);
				
				// The transaction is added to the back stack under "SalonList", so Back removes
				// the detail view and shows the list again.
				manager.beginTransaction().addToBackStack("SalonList")
				.replace(R.id.my_main_layout, fragment).commit();
			}
		});
		
		return convertView;
	}

}
