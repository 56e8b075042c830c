/*
 * Resets a forgotten password in two steps: it requests a verification code for a valid mobile
 * number, then submits the number, the new password and the entered code. The code returned by the
 * server is kept in a field and passed to CheckUtil.checkCode with the user's input before the
 * reset request is sent. Both requests report back through onSuccess, which tells them apart by
 * flag.
 */
package com.brivoza.cosmetology.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.BaseBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.brivoza.lib.utils.CheckUtil;
import com.brivoza.lib.utils.CodeTimer;
import com.brivoza.lib.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 找回密码
 *
 */
public class GetPwdFragment extends BaseFragment {

	@ViewInject(R.id.gf_getcode)
	private TextView getCodeTv;
	@ViewInject(R.id.gf_mobile)
	private EditText mobileEdt;
	@ViewInject(R.id.gf_code)
	private EditText codeEdt;
	@ViewInject(R.id.gf_newpwd)
	private EditText newPwdEdt;
	
	
	private CodeTimer codeTimer;
	/**
	 * Null until a code request succeeds. Each later success replaces it.
	 */
	private String code;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.login_getpwd_f, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		TitleUtil.initTitle(getActivity(), "找回密码", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		// Bound to the get-code text view. It starts only after a code request succeeds.
		codeTimer = new CodeTimer(getCodeTv);
	}
	
	@OnClick(R.id.gf_done)
	public void done(View v){
		String mobile = mobileEdt.getText().toString().trim();
		String pwd = newPwdEdt.getText().toString().trim();
		String codeText = codeEdt.getText().toString().trim();
		// The checks short-circuit in order: mobile, then password, then code. The first one that
		// fails stops the rest, and no request is sent.
		if(CheckUtil.checkMobile(getActivity(), mobile) && CheckUtil.checkPwd(getActivity(), pwd) && CheckUtil.checkCode(getActivity(), code, codeText)){
			MyRequest.requestResetPwd(this, RQEUEST_FLAG_RESETPWD, BaseBean.class, mobile, pwd);
			loading.show();
		}
	}
	
	@OnClick(R.id.gf_getcode)
	public void getCode(View v){
		String mobile = mobileEdt.getText().toString().trim();
		if(CheckUtil.checkMobile(getActivity(), mobile)){
			MyRequest.requestGetCode(this, RQEUEST_FLAG_GETCODE, BaseBean.class, mobile);
			loading.show();
		}
	}

	@Override
	public void onSuccess(int flag, Object result) {
		super.onSuccess(flag, result);
		switch (flag) {
		case RQEUEST_FLAG_GETCODE://获取验证码
			BaseBean baseBean = (BaseBean) result;
			code = baseBean.res;
			// Started only on success, so a failed request does not start the countdown.
			codeTimer.startTimer();
			break;
		case RQEUEST_FLAG_RESETPWD://重置密码
			ToastUtil.showToast(getActivity(), "密码重置成功");
			// After a successful reset the fragment pops the back stack to leave.
			getFragmentManager().popBackStack();
			break;
		}
	}
}
