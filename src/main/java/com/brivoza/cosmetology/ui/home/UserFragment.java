/*
 * Shows the current user's profile page. It loads the avatar and a name chosen by account kind
 * from the app-wide user, and each tappable row starts a PagerActivity or ContainerActivity
 * screen. Tapping the avatar opens a bottom popup: its first two items start the camera or the
 * gallery picker, and the third starts nothing. The settings screen is started for a result, and
 * an OK result from it finishes the host activity.
 */
package com.brivoza.cosmetology.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.pager.PagerActivity;
import com.brivoza.lib.popwindow.SelectPopwindow;
import com.brivoza.lib.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class UserFragment extends Fragment{

	@ViewInject(R.id.huf_name)
	private TextView name;
	@ViewInject(R.id.huf_image)
	private ImageView iconImg;
	@ViewInject(R.id.huf_daili)
	private TextView dailiTv;
	@ViewInject(R.id.huf_kehu)
	private TextView kehuTv;
	
	private SelectPopwindow popwindow;
	/**
	 * Popup labels. The listener below acts on positions 0 and 1, and position 2 triggers no
	 * action.
	 */
	private static final String[] items = {"拍照","相册选择","取消"};
	/**
	 * One color per entry in items, matched by index.
	 */
	private static final int[] res = {R.color.main_color,R.color.main_color,R.color.main_bg};
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.home_user_f, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		ImageLoader.getInstance().displayImage(RequestConstant.IMG_START_URL +App.getInstance().currentUser.headerImg, iconImg);
		// Shop accounts show salonName and other accounts show nickName.
		name.setText(App.getInstance().isShop()? App.getInstance().currentUser.salonName : App.getInstance().currentUser.nickName);
		popwindow = new SelectPopwindow(getActivity(), items, res, new SelectPopwindow.OnSelectItemClick() {
			
			@Override
			public void onItemClick(int position) {
				if(position == 0){
					paizhao();
				}else if(position == 1){
					xiangce();
				}
			}
		});
	}
	
	@OnClick(R.id.huf_daili_item)
	public void gotoDaili(View v){
		Intent intent = new Intent(getActivity(), PagerActivity.class);
		intent.putExtra("type", PagerActivity.TYPE_AGENT);
		startActivity(intent);
	}
	
	@OnClick(R.id.huf_tixian_item)
	public void gotoTixian(View v){
		Intent intent = new Intent(getActivity(), ContainerActivity.class);
		intent.putExtra("type", ContainerActivity.TYPE_QUXIAN);
		startActivity(intent);
	}
	
	@OnClick(R.id.huf_setting_item)
	public void gotoSetting(View v){
		Intent intent = new Intent(getActivity(), ContainerActivity.class);
		intent.putExtra("type", ContainerActivity.TYPE_SETTING);
		// Request code 10 is the one that onActivityResult checks.
		startActivityForResult(intent, 10);
	}
	
	@OnClick(R.id.huf_detail)
	public void gotoDetail(View v){
		// Only shop accounts open the detail screen. For other accounts the tap does nothing.
		if(App.getInstance().isShop()){
			Intent intent = new Intent(getActivity(), ContainerActivity.class);
			intent.putExtra("type", ContainerActivity.TYPE_MY_DETAIL);
			startActivity(intent);
		}
	}
	
	@OnClick(R.id.huf_image)
	public void resetImg(View v){
		popwindow.showAtBottom(getActivity());
	}
	

	@Override
	public void onActivityResult(int requestCode,int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 is handled here. An OK result from settings closes the whole host
		// activity, not just this fragment.
		if(requestCode == 10){
			if(resultCode == Activity.RESULT_OK){
				getActivity().finish();
			}
		}
	}
	
	/**
	 * 启动拍照
	 */
	public void paizhao() {
		// Needs mounted external storage. Otherwise the user only sees a toast and the camera is
		// not started.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File saveDir = StorageUtils.getCacheDirectory(getActivity());
			File tempFile = new File(saveDir, "temp.png");
			// Deleting first and then creating gives the camera an empty file at a fixed cache
			// path. If creation throws, the method returns without starting the camera.
			tempFile.delete();
			if (!tempFile.exists()) {
				try {
					tempFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			// The camera writes the full image into tempFile, and its result comes back with
			// request code 1.
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(getImageByCamera, 1);
		} else {
			ToastUtil.showToast(getActivity(), "请确认已经插入SD卡");
		}
	}
	
	/**
	 * 相册选择
	 */
	public void xiangce(){
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The picker's result comes back with request code 2.
		this.startActivityForResult(intent, 2);
	}
}
