/*
 * Shows the beauticians held in the inherited data list, one meirongshi_list_item row each, with
 * avatar, nickname, the current user's salon name, booking count, share total and score. Widgets
 * are looked up by id on every bind. Tapping a row opens ContainerActivity2 on the shop beautician
 * detail screen for that beautician.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.BeautList;
import com.brivoza.cosmetology.ui.ContainerActivity2;
import com.brivoza.cosmetology.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 美容师列表
 */
public class BeautListAdapter extends MyBaseAdapter {

	public BeautListAdapter(Context context) {
		super(context);
		this.context = context;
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

		if (convertView == null) {

			convertView = View.inflate(context, R.layout.meirongshi_list_item,
					null);
		}

		// beaut is final so the click listener below can capture the item for this position.
		final BeautList.Beaut beaut = (BeautList.Beaut) data.get(position);

		ImageView img = (ImageView) convertView.findViewById(R.id.mli_img);

		ImageLoader.getInstance().displayImage(RequestConstant.IMG_START_URL + beaut.headerImg, img);

		((TextView) convertView.findViewById(R.id.mli_name))
				.setText(beaut.nickName);

		((TextView) convertView.findViewById(R.id.mli_shop_name))
				.setText(App.getInstance().currentUser.salonName);

		((TextView) convertView.findViewById(R.id.mli_yuyue_num))
				.setText("预约单(" + beaut.totalSubs + ")");
		// 总分成
		((TextView) convertView.findViewById(R.id.mli_fencheng_num))
				.setText("分成(" + beaut.totalperc + ")");
		// 得分
		((RatingBar) convertView.findViewById(R.id.mli_ratingbar))
				.setProgress((int) Math.rint(beaut.score));

		// The listener is replaced on every bind, because a recycled row would otherwise keep the
		// previous item's beautId.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ContainerActivity2.class);
				// The type extra selects the shop beautician detail screen in ContainerActivity2,
				// and beautId picks the beautician.
				i.putExtra("type", ContainerActivity2.TYPE_SHOP_BEAUT_DETAIL);
				i.putExtra("beautId", beaut.beautId);
				context.startActivity(i);
			}
		});

		return convertView;
	}

}
