/*
 * Handles withdrawing from the balance. On creation it requests the balance with flag 0 and shows
 * it. The commit button validates the typed amount and then sends a withdrawal request with flag
 * 1. The flags route every callback: a flag 0 success updates the total text, and a flag 1 success
 * shows a dialog whose button re-queries the balance and clears the input. onFail and onError show
 * a dialog titled for whichever request failed. The balance limit is read from the user held on
 * App, not from the price field filled by the balance response.
 */
package com.brivoza.cosmetology.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.BaseBean;
import com.brivoza.cosmetology.request.bean.PriceBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.util.DialogUtil;
import com.brivoza.lib.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class QuXianFragment extends BaseFragment {
    @ViewInject(R.id.mqf_total)
    private TextView totalTv;

    @ViewInject(R.id.mqf_input)
    private EditText inputEdt;

    /**
     * Body text of the success dialog shown after a withdrawal request is accepted.
     */
    private String message = "审核通过后我们会在指定的时间将钱打入您的指定账户";
    /**
     * Balance from the latest flag 0 response. It is only displayed and is never used for
     * validation.
     */
    private double price;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.my_quxian_f,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewUtils.inject(this,getView());

        request();
    }

    @OnClick(R.id.mqf_commit)
    public void commit(View view){
        String temp = inputEdt.getText().toString().trim();
        // This local shadows the price field, so the field is left unchanged. An empty field counts
        // as 0.
        double price = temp.length() == 0 ? 0 : Double.parseDouble(temp);
        // Amounts below 100 are refused first, then amounts above the App user's balance. For
        // example, with a balance of 250, "80" and "300" are both stopped, while "150" is sent.
        if(price < 100){
            ToastUtil.showToast(getActivity(), "最少可提现100元");
            return;
        }
        if(price > App.getInstance().currentUser.balance){
            ToastUtil.showToast(getActivity(), "余额不足！");
            return;
        }
        // Sends the trimmed text as typed, not the parsed number.
        MyRequest.requestGetMoney(this, 1, BaseBean.class, temp);
        loading.show();
    }

    @Override
    public void onSuccess(int flag, Object result) {
        super.onSuccess(flag, result);
        if(flag == 0){
            price = ((PriceBean)result).res;
            // Concatenating with "" prints the double in its default form, for example 120.5 or
            // 100.0.
            totalTv.setText(price + "");
        }else if(flag == 1){
           DialogUtil.showAlertDialog(getActivity(),"申请提交成功",message,"好",new View.OnClickListener(){
               @Override
               public void onClick(View v) {
                   // Refreshes the shown balance after a submitted withdrawal and empties the
                   // amount field.
                   request();
                   inputEdt.setText("");
               }
           },false);
        }
    }

    @Override
    public void onFail(int flag, String message) {
        super.onFail(flag, message);
        if(flag == 0 ){
            DialogUtil.showAlertDialog(getActivity(),"余额查询失败",message,"好",null,false);
        }else if(flag == 1){
            DialogUtil.showAlertDialog(getActivity(),"取现操作失败",message,"好",null,false);
        }
    }

    @Override
    public void onError(int flag, String code) {
        // Shows the same dialogs as onFail, but the body is the code string instead of a message.
        super.onError(flag, code);
        if(flag == 0 ){
            DialogUtil.showAlertDialog(getActivity(),"余额查询失败",code,"好",null,false);
        }else if(flag == 1){
            DialogUtil.showAlertDialog(getActivity(),"取现操作失败",code,"好",null,false);
        }
    }

    private void request(){
        // Flag 0 marks the balance query so the callbacks can tell it apart from the withdrawal's
        // flag 1.
        MyRequest.requestMoney(this, 0, PriceBean.class);
        loading.show();
    }
}
