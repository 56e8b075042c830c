/*
 * Changes the password. Commit reads the old password and the new one entered twice, and checks
 * each with CheckUtil.checkPwd. It then requires the two new entries to match before sending the
 * change request with flag 1. On success it toasts and pops the back stack, returning to the
 * settings screen that pushed it.
 */
package com.brivoza.cosmetology.ui.my.setting;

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
import com.brivoza.lib.utils.CheckUtil;
import com.brivoza.lib.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ResetPwdFragment extends BaseFragment {

    @ViewInject(R.id.srf_oldpwd)
    private EditText oldPwdEdt;

    @ViewInject(R.id.srf_newpwd1)
    private EditText newPwdEdt1;

    @ViewInject(R.id.srf_newpwd2)
    private EditText newPwdEdt2;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(),R.layout.setting_reset_f,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewUtils.inject(this,getView());
    }

    @OnClick(R.id.srf_commit)
    public void commit(View v){
        String oldPwd = oldPwdEdt.getText().toString().trim();
        String newPwd = newPwdEdt1.getText().toString().trim();
        String newPwd2 = newPwdEdt2.getText().toString().trim();

        // Checks run in the order old, new, repeat. The first one that fails returns at once, so
        // later fields are not checked and nothing is sent.
        if(!CheckUtil.checkPwd(getActivity(),oldPwd)){
            return;
        }
        if(!CheckUtil.checkPwd(getActivity(),newPwd)){
            return;
        }
        if(!CheckUtil.checkPwd(getActivity(),newPwd2)){
            return;
        }

        // Equality is tested only after both entries pass checkPwd. Because the entries are equal,
        // sending newPwd2 is the same as sending newPwd.
        if(!newPwd.equals(newPwd2)){
            ToastUtil.showToast(getActivity(), "两次密码不一致，请重新输入");
            return;
        }

        MyRequest.requestChangePwd(this,1, BaseBean.class,oldPwd,newPwd2);
        loading.show();
    }

    @Override
    public void onSuccess(int flag, Object result) {
        // The flag is not checked because the change request is the only request sent.
        super.onSuccess(flag, result);
        ToastUtil.showToast(getActivity(), "密码修改成功");
        getFragmentManager().popBackStack();
    }
}
