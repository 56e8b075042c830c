/*
 * Binds a single HomeBean to a one-row list. getView fills home_list_item with the header image
 * (Universal Image Loader fetches RequestConstant.IMG_START_URL followed by the bean's relative
 * path), salonName, score, totalSubs and totalSeparate. It also wires two tappable areas, and each
 * one starts PagerActivity with its own TYPE extra.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.HomeBean;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.pager.PagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 美容师首页: one card with the salon, the score, the appointments and the earnings.
 */
public class BeautHomeAdapter extends BaseAdapter {
	private Context context;
	private HomeBean home;

	public BeautHomeAdapter(Context context, HomeBean home) {
		this.context = context;
		this.home = home;
	}

	@Override
	public int getCount() {
		// There is always exactly one row, so the list only asks for position 0, and getItem
		// returns the same bean for any position.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return home;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every value and both listeners are set again below,
		// so nothing from an earlier bind stays behind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_list_item, null);
		}
		// Concatenating "" turns the numeric fields into text, so setText never receives a bare
		// int that it would treat as a resource id. The score is cast to float because setRating
		// takes a float.
		ImageLoader.getInstance().displayImage(RequestConstant.IMG_START_URL + home.headerImg,
				(ImageView) convertView.findViewById(R.id.hli_img));
		((TextView) convertView.findViewById(R.id.hli_name)).setText(home.salonName);
		((RatingBar) convertView.findViewById(R.id.hli_ratingbar)).setRating((float) home.score);
		((TextView) convertView.findViewById(R.id.hli_ordernum)).setText(home.totalSubs + "");
		((TextView) convertView.findViewById(R.id.hli_shouyi)).setText(home.totalSeparate + "");
		convertView.findViewById(R.id.hli_order_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPager(PagerActivity.TYPE_E_ORDER);
			}
		});
		convertView.findViewById(R.id.hli_shouyi_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPager(PagerActivity.TYPE_E_DIVIDED);
			}
		});
		return convertView;
	}

	/**
	 * The context given to the constructor starts the activity directly. For this to work it must
	 * be an Activity, because starting an activity from any other Context without
	 * FLAG_ACTIVITY_NEW_TASK throws.
	 */
	private void openPager(int type) {
		Intent intent = new Intent(context, PagerActivity.class);
		intent.putExtra(PagerActivity.TYPE, type);
		context.startActivity(intent);
	}
}
