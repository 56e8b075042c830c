/*
 * Shows a grid of photo thumbnails, loaded from IMG_START_URL plus each stored path, each with a
 * delete button that removes the photo from imgs. In upload mode an extra add-photo tile sits at
 * position 0 and shifts every photo one place right. Tapping that tile calls showBtns on the
 * hosting ImagesActivity.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.ui.ImagesActivity;
import com.brivoza.cosmetology.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 照片拍摄界面的图片显示
 */
public class ImagesAdapter extends BaseAdapter {

	private Context context;
	/**
	 * 判断传入的是不是上传界面，true为上传界面，false为查看图片的界面
	 */
	private boolean isUpload;
	/**
	 * 照片的url地址
	 */
	private ArrayList<String> imgs;
	private DisplayImageOptions options;

	public ImagesAdapter(Context context, boolean isUpload) {
		this.context = context;
		this.isUpload = isUpload;
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showStubImage(R.drawable.defaault_img).build();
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
		// Upload mode adds one cell for the add tile: 3 photos give 4 cells, and a null list still
		// gives the single tile; view mode gives 3 cells, or 0 for a null list.
		return isUpload ? (imgs == null ? 1 : imgs.size() + 1) : (imgs == null ? 0
				: imgs.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.images_item, null);
			// Cells are square, screenHeight / 7.5 on each side, which is 256 px on a 1920 px
			// screen.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					(int) (App.getInstance().screenHeight / 7.5),
					(int) (App.getInstance().screenHeight / 7.5)));

		}
		ImageView img = (ImageView) convertView.findViewById(R.id.ii_img);
		ImageView delete = (ImageView) convertView
				.findViewById(R.id.ii_delete);
		// 添加图片的界面中的第一个条目
		if (position == 0 && isUpload) {
			img.setImageResource(R.drawable.add_img);
			delete.setVisibility(View.GONE);
		} else {
			delete.setVisibility(View.VISIBLE);
			// In upload mode, position 2 shows imgs.get(1), because the add tile takes position 0.
			ImageLoader.getInstance().displayImage(
					RequestConstant.IMG_START_URL + imgs.get(position - (isUpload ? 1 : 0)), img,
					options);
		}
		// The tag is refreshed on each bind, so a recycled cell reports its current position when
		// clicked.
		convertView.setTag(position);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 根据tag判断是不是加照片条目
				if (isUpload && (Integer) v.getTag() == 0) {
					// 加照片条目
					((ImagesActivity) context).showBtns();
				}
			}
		});
		// The tag holds the index into imgs, not the cell position; in upload mode the add tile
		// gets -1, but its delete button is hidden.
		delete.setTag(isUpload ? (position - 1) : position); // 删除照片的按钮
        delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes the photo from the same list that was passed to setImgs, so the caller's
				// list loses it too, then redraws the grid.
				imgs.remove(((Integer) v.getTag()).intValue());
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public ArrayList<String> getImgs() {
		return imgs;
	}

	public void setImgs(ArrayList<String> imgs) {
		this.imgs = imgs;
	}

}
