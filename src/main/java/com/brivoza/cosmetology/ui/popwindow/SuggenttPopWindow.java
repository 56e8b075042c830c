/*
 * A full-screen popup over a dimmed background that lets the user pick one text entry and hands it
 * to a listener when they confirm. The constructor inflates the layout and lets xUtils inject the
 * layout field and bind the two click handlers. It then puts a focus listener on every child of
 * that layout, and whichever child last gained focus becomes result. Confirm dismisses the popup
 * and passes result to the listener; result is still null if no child ever got focus. Cancel and
 * the back key only dismiss.
 */
package com.brivoza.cosmetology.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivoza.cosmetology.ui.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 意见类型的选择
 */
public class SuggenttPopWindow extends PopupWindow {
	private String result;
	@ViewInject(R.id.sp_layout)
	private LinearLayout layout;
	private Context context;
	public SuggenttPopWindow(Context context,OnSuggestTypeSelect onSuggestTypeSelect) {
		this.onSuggestTypeSelect = onSuggestTypeSelect;
		this.context = context;
		setContentView(View.inflate(context, R.layout.suggest_popwindow, null));
		// Injection needs the content view set first, and the loop at the end of the constructor
		// depends on layout being filled in here.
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
		ColorDrawable dw = new ColorDrawable(0x70000000);
		setBackgroundDrawable(dw);
		// The popup and its content view are both made focusable so that the content view receives
		// the back key handled above.
		setFocusable(true);
		getContentView().setFocusable(true);
		getContentView().setFocusableInTouchMode(true);
		
		for (int i = 0; i < layout.getChildCount(); i++) {
			layout.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Each child is cast to TextView, so every child of the layout must be one.
					// The text is trimmed before it is stored.
					if(hasFocus)result = ((TextView)v).getText().toString().trim();
				}
			});
		}
	}
	
	@OnClick(R.id.sp_ok	)
	public void clickOk(View v){
		dismiss();
		if(onSuggestTypeSelect!=null)onSuggestTypeSelect.onSelect(result);
	}
	
	@OnClick(R.id.sp_cancle)
	public void clickCancle(View v){
		dismiss();
	}
	
	private OnSuggestTypeSelect onSuggestTypeSelect;
	
	public interface OnSuggestTypeSelect{
		void onSelect(String type);
	}
}
