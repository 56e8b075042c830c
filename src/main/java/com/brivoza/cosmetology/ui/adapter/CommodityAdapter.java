/*
 * Lists products from the inherited data list in commodity_item rows sized from the screen height,
 * each with an image, a name and a price. When a product has a type name, resetColor appends it to
 * the name as a tag drawn in white on the main colour.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.ProductList;
import com.brivoza.cosmetology.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品Adapter
 */
public class CommodityAdapter extends MyBaseAdapter {

	/**
	 * One square LayoutParams, built in the constructor, is shared by the image view of every row;
	 * its side is screenHeight / 9, so 213 px when the screen is 1920 px tall.
	 */
	RelativeLayout.LayoutParams params;

	public CommodityAdapter(Context context) {
		super(context);
		params = new RelativeLayout.LayoutParams(
				App.getInstance().screenHeight / 9,
				App.getInstance().screenHeight / 9);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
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
		if (convertView == null) {
			// Sizes are set only when a row is first inflated, and recycled rows keep them; the
			// row height is screenHeight / 7, 274 px on a 1920 px screen.
			convertView = View.inflate(context, R.layout.commodity_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					App.getInstance().screenHeight / 7));

			ImageView img = (ImageView) convertView.findViewById(R.id.ci_img);
			img.setLayoutParams(params);

		}

		ProductList.Product product = (ProductList.Product) data.get(position);

		ImageView img = (ImageView) convertView.findViewById(R.id.ci_img);
		TextView name = (TextView) convertView.findViewById(R.id.ci_name);
		TextView price = (TextView) convertView.findViewById(R.id.ci_price);

		// Without a type name, the plain product name is shown with no tag.
		if (product.proTypeName == null)
			name.setText(product.productName);// 商品名字
		else
			resetColor(name, product.productName, product.proTypeName);

		price.setText("￥" + product.price); // 商品价格

		ImageLoader.getInstance().displayImage(
				RequestConstant.IMG_START_URL + product.headerImg, img); // 商品图片

		return convertView;
	}

	/**
	 * Builds the title, two spaces and the tag padded with one space on each side, then colours
	 * only the padded tag; for title "Mask" and tag "New" the text is "Mask   New " (11 chars),
	 * and both spans cover indexes 6 to 11.
	 */
	private void resetColor(TextView tv, String title, String tag) {

		tag = " " + tag + " ";

		String temp = title + "  " + tag;

		Spannable wordtoSpan = new SpannableString(temp);

		wordtoSpan
				.setSpan(
						new BackgroundColorSpan(context.getResources().getColor(
								R.color.main_color)),
						temp.length() - tag.length(), temp.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		wordtoSpan.setSpan(new ForegroundColorSpan(Color.WHITE),
				temp.length() - tag.length(), temp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(wordtoSpan);

	}

}
