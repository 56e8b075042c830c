/*
 * A screen where the user types a verification code and submits it. The check button trims the
 * input and shows a toast if it is empty; otherwise it shows the loading indicator and sends the
 * code. When the base class has handled a successful response, the fragment toasts success and
 * clears the field for the next code.
 */
package com.brivoza.cosmetology.ui.salon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.BaseBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.lib.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 验证码验证
 */
public class CheckFragment extends BaseFragment {
	@ViewInject(R.id.hc_code)private EditText codeEdt;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.home_check, null);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is available only after onCreateView has returned, so the EditText is injected
		// here rather than earlier.
		ViewUtils.inject(this, getView());
	}
	
	@OnClick(R.id.hc_check_btn)
	public void check(View v){
		String code = codeEdt.getText().toString().trim();
		
		if(code.length()==0){
			ToastUtil.showToast(getActivity(), "请输入验证码");
		}else{
			loading.show();
			// onSuccess does not check the flag, so it treats every successful response as the
			// result of this check.
			MyRequest.requestCeeckCode(this, 122, BaseBean.class, code);
		}
	}
	
	@Override
	public void onSuccess(int flag, Object result) {
		super.onSuccess(flag, result);
		ToastUtil.showToast(getActivity(), "验证成功");
		codeEdt.setText("");
	}
}
