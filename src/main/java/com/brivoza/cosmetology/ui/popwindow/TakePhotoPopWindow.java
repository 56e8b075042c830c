/*
 * A full-screen popup over a dimmed background offering camera, gallery and cancel buttons. It is
 * set up the same way as the suggestion popup, with xUtils binding the click handlers and the back
 * key dismissing it. Both action handlers cast the context to ImagesActivity, call into it and
 * then dismiss, so the context passed in must be that activity.
 */
package com.brivoza.cosmetology.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.brivoza.cosmetology.ui.ImagesActivity;
import com.brivoza.cosmetology.ui.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 拍照或从相册选择图片
 */
public class TakePhotoPopWindow extends PopupWindow {
	private Context context;
	public TakePhotoPopWindow(Context context) {
		this.context = context;
		setContentView(View.inflate(context, R.layout.takephoto_popwindow, null));
		ViewUtils.inject(this, getContentView());
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);

		getContentView().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK)&& isShowing()) {
					dismiss();
					return true;
				}
				return false;
			}

		});
		setOutsideTouchable(true);
		// In ARGB, 0x70000000 is black with alpha 0x70 (112 of 255), a translucent layer that dims
		// the screen behind the popup.
		ColorDrawable dw = new ColorDrawable(0x70000000);
		setBackgroundDrawable(dw);
		setFocusable(true);
		getContentView().setFocusable(true);
		getContentView().setFocusableInTouchMode(true);
	}
	
	/**
	 * The activity method runs before dismiss, while the popup is still showing.
	 */
	@OnClick(R.id.tp_zx)
	public void zhaoxiang(View v){
		((ImagesActivity)context).paizhao();
		dismiss();
	}
	
	@OnClick(R.id.tp_xc)
	public void xiangce(View v){
		((ImagesActivity)context).xiangce();
		dismiss();
	}
	
	@OnClick(R.id.tp_cancle)
	public void cancle(View v){
		dismiss();
	}
}
