/*
 * Collects a salon's certification data and submits it. The title's right button checks the name,
 * ID number and phone, then sends them together with the uploaded image names and an optional
 * filing number. Each image row opens ImagesActivity for one kind of document. The returned list
 * is kept for the next visit, and it is also stored comma-joined in the shared params map under
 * that kind's key. A successful submit shows a dialog whose button pops two back-stack entries,
 * and leaving early asks for confirmation first.
 */
package com.brivoza.cosmetology.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.BaseBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.ImagesActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.util.DialogUtil;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.brivoza.lib.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

public class AuthFragment extends BaseFragment{
	
	@ViewInject(R.id.af_fname)
	private EditText nameEdt;
	@ViewInject(R.id.af_id)
	private EditText idEdt;
	@ViewInject(R.id.af_mobile)
	private EditText mobileEdt;
	
	/**
	 * Filled both by image results and by the submit handler, then sent whole. Entries stay
	 * between attempts, so a later submit reuses earlier image keys.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	private ArrayList<String> busiNames = new ArrayList<String>();
	private ArrayList<String> certNames = new ArrayList<String>();
	private ArrayList<String> gcyyNames = new ArrayList<String>();
	private ArrayList<String> gcxkNames = new ArrayList<String>();
	private ArrayList<String> gcwsNames = new ArrayList<String>();
	private ArrayList<String> cpjcNames = new ArrayList<String>();
	/**
	 * The host must supply arguments with a "mobile" entry. This number goes with the auth
	 * request.
	 */
	private String mobile;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.login_auth_f, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		mobile = getArguments().getString("mobile");
		TitleUtil.initTitle(getActivity(), "认证信息", "提交", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onExit();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = nameEdt.getText().toString();
				// The name is used as typed, while the ID and phone are trimmed before their
				// checks.
				String id = idEdt.getText().toString().trim();
				String tel = mobileEdt.getText().toString().trim();
				// The checks run in order, and each failure shows a toast and returns before the
				// request. Values already put, such as personName, stay in params.
				if(name.length()<=0){
					ToastUtil.showToast(getActivity(), "请输入法人姓名");
					return;
				}
				params.put("personName", name);
				if(id.length()<=0){
					ToastUtil.showToast(getActivity(), "请输入您的身份证号！");
					return;
				}
				// Only the length is checked: after trimming, the ID must be exactly 18
				// characters.
				if(id.length()!=18){
					ToastUtil.showToast(getActivity(), "身份证号码错误，请求检查您的输入！");
					return;
				}
				params.put("certNum", id);
				if(tel.length()<=0){
					ToastUtil.showToast(getActivity(), "请输入您的联系电话！");
					return;
				}
				params.put("personTel", tel);
				// Casts the host to LoginActivity, so this fragment must be hosted there. The
				// filing number is sent as cpbaStr only when it is non-null.
				String beianhao = ((LoginActivity)getActivity()).beianhao;
				if(beianhao != null){
					params.put("cpbaStr", beianhao);
				}
				// Uses request flag 1, but onSuccess shows the same dialog whatever the flag is.
				MyRequest.requestSalonAuth(AuthFragment.this, 1, BaseBean.class, mobile, params);
				loading.show();
			}
		});
	}
	
	@OnClick(R.id.af_id_layout)
	public void sfz(View v){
		// Each row passes a request code as a string, "3" to "8", which matches the int codes
		// onActivityResult switches on. It also passes the list last returned for that kind of
		// document.
		ImagesActivity.gotoImagsActivity(this, "身份证", "3", true, certNames);
	}
	@OnClick(R.id.af_license_layout)
	public void yyzz(View v){
		ImagesActivity.gotoImagsActivity(this, "营业执照", "4", true, busiNames);
	}
	@OnClick(R.id.af_gc_license_layout)
	public void gcyyzz(View v){
		ImagesActivity.gotoImagsActivity(this, "工厂营业执照", "5", true, gcyyNames);
	}
	
	@OnClick(R.id.af_gysc_license_layout)
	public void gyscxkz(View v){
		ImagesActivity.gotoImagsActivity(this, "工业生产许可证", "6", true, gcxkNames);
	}
	
	@OnClick(R.id.af_ws_license_layout)
	public void wsxkz(View v){
		ImagesActivity.gotoImagsActivity(this, "工厂卫生许可证", "7", true, gcwsNames);
	}
	
	@OnClick(R.id.af_testing_report_layout)
	public void jcbg(View v){
		ImagesActivity.gotoImagsActivity(this, "检测报告", "8", true, cpjcNames);
	}
	@OnClick(R.id.af_filing_layout)
	public void bah(View v){
		// Added to the back stack under "Auth", so popping returns to this screen.
		getFragmentManager().beginTransaction().addToBackStack("Auth").replace(R.id.login_main, new RecordFragment()).commit();
	}
	@Override
	public void onSuccess(int flag, Object result) {
		super.onSuccess(flag, result);
		DialogUtil.showAlertDialog(getActivity(), "申请提交成功", "审核通过后我们将电话联系您", "好", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pops the back stack twice, undoing two committed transactions.
				getFragmentManager().popBackStack();
				getFragmentManager().popBackStack();
			}
		}, false);
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves earlier selections and their params entries as they were.
		if(resultCode == getActivity().RESULT_OK){
			ArrayList<String> imgUrls = data.getStringArrayListExtra("data");
			switch (requestCode) {
			case 3:
				params.put("certNames", getUrlString(imgUrls));
				certNames = imgUrls;
				break;
			case 4:
				params.put("busiNames", getUrlString(imgUrls));
				busiNames = imgUrls;
				break;
			case 5:
				params.put("gcyyNames", getUrlString(imgUrls));
				gcyyNames = imgUrls;
				break;
			case 6:
				params.put("gcxkNames", getUrlString(imgUrls));
				gcxkNames = imgUrls;
				break;
			case 7:
				params.put("gcwsNames", getUrlString(imgUrls));
				gcwsNames = imgUrls;
				break;
			case 8:
				params.put("cpjcNames", getUrlString(imgUrls));
				cpjcNames = imgUrls;
				break;
			}
		}
	}

	/**
	 * Joins with commas and no trailing comma. For example, [a, b, c] gives "a,b,c", [a] gives
	 * "a", and an empty list gives "".
	 */
	private String getUrlString(ArrayList<String> urls) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < urls.size(); i++) {
			buffer.append(urls.get(i)+(i==urls.size()-1?"":","));
		}
		return buffer.toString();
	}
	
	
	/**
	 * Public so LoginActivity can call it on the back key. "Yes" pops one back-stack entry, and
	 * "no" has no listener.
	 */
	public void onExit() {
		DialogUtil.showAlertDialog(getActivity(), "提示", "注册还未完成，是否退出？", "是", "否", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		}, null, true);
	}

}
