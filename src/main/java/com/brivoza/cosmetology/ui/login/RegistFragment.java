/*
 * Handles the first step of registration by mobile number. getCode validates the number and
 * requests a verification code; on success the returned code is kept in code and a countdown
 * starts on the get-code label. commit checks the number, that a code has arrived and that the
 * typed code matches it, then requests registration. On success it opens AuthFragment with the
 * number as its mobile argument. Both requests report back through onSuccess, told apart by flag.
 */
package com.brivoza.cosmetology.ui.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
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

public class RegistFragment extends BaseFragment {

    @ViewInject(R.id.rf_toagreement)
    private TextView toAgreementTv;
    @ViewInject(R.id.rf_mobile)
    private EditText mobileEdt;
    @ViewInject(R.id.rf_code)
    private EditText codeEdt;
    @ViewInject(R.id.rf_getcode)
    private TextView getCodeTv;

    /**
     * Verification code from the last successful get-code response; null until one arrives, which
     * commit reports as not yet requested.
     */
    private String code;
    /**
     * Number read at the last commit; handed to AuthFragment once registration succeeds.
     */
    private String mobile;

    private CodeTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.login_regist_f, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.inject(this, getView());
        TitleUtil.initTitle(getActivity(), "注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        toAgreementTv.setText(Html.fromHtml("<u>" + toAgreementTv.getText().toString() + "<u>"));
        // Created after injection because it needs getCodeTv; started only when a code arrives.
        timer = new CodeTimer(getCodeTv);
    }

    @OnClick(R.id.rf_commit)
    public void commit(View v) {
        mobile = mobileEdt.getText().toString().trim();
        // The empty check comes first so a blank number gets its own message instead of the format
        // message.
        if (mobile.length() == 0) {
            ToastUtil.showToast(getActivity(), "手机号不能为空");
            return;
        }
        if (!CheckUtil.isPhone(mobile)) {
            ToastUtil.showToast(getActivity(), "请检查手机号");
            return;
        }
        if (code == null) {
            ToastUtil.showToast(getActivity(), "请先获取验证码");
            return;
        }
        String codetext = codeEdt.getText().toString().trim();
        // Exact match against the trimmed input, done locally; only the number is sent in the
        // registration request.
        if (!code.equals(codetext)) {
            ToastUtil.showToast(getActivity(), "验证码错误");
            return;
        }
        loading.show();
        MyRequest.requestRegist(this, RQEUEST_FLAG_REGIST, BaseBean.class, mobile);
    }

    @OnClick(R.id.rf_getcode)
    public void getCode(View v) {
        String mobile = mobileEdt.getText().toString().trim();
        if (!CheckUtil.isPhone(mobile)) {
            ToastUtil.showToast(getActivity(), "请检查手机号");
        } else {
            MyRequest.requestGetCode(this, RQEUEST_FLAG_GETCODE, BaseBean.class, mobile);
            loading.show();
        }
    }

    @OnClick(R.id.rf_toagreement)
    public void gotoAgreement(View v) {
        // Added to the back stack so Back from the agreement returns to this form with its input.
        getFragmentManager().beginTransaction().addToBackStack("Regist").replace(R.id.login_main, new AgreementFragment()).commit();
    }

    @Override
    public void onSuccess(int flag, Object result) {
        // Hides the indicator shown by either request before handling its result; flags other than
        // the two below are ignored.
        loading.dismiss();
        switch (flag) {
            case RQEUEST_FLAG_GETCODE:
                BaseBean data = (BaseBean) result;
                code = data.res;
                timer.startTimer();
                break;
            case RQEUEST_FLAG_REGIST:
                // The number reaches AuthFragment through its arguments under the key mobile.
                Fragment fragment = new AuthFragment();
                Bundle args = new Bundle();
                args.putString("mobile", mobile);
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.login_main, fragment).commit();
                break;
        }
    }
}
