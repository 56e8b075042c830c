/*
 * Feedback form. A pop-up window created in onActivityCreated lets the user pick a feedback type,
 * and its callback writes the choice into the type label. Commit requires non-empty content and
 * sends the content and mobile with flag 1. On success it thanks the user with a toast and pops
 * back to the settings screen.
 */
package com.brivoza.cosmetology.ui.my.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.BaseBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.popwindow.SuggenttPopWindow;
import com.brivoza.lib.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SuggenttFragment extends BaseFragment {

    @ViewInject(R.id.ssf_type)
    private TextView type;

    @ViewInject(R.id.ssf_mobile)
    private EditText mobileEdt;

    @ViewInject(R.id.ssf_content)
    private EditText contentEdt;

    private SuggenttPopWindow popWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(),R.layout.setting_suggest_f,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.inject(this,getView());
        // Created each time the view is created, after injection, so the callback can write to the
        // injected type field.
        popWindow = new SuggenttPopWindow(getActivity(), new SuggenttPopWindow.OnSuggestTypeSelect() {
            @Override
            public void onSelect(String result) {
                type.setText(result);
            }
        });
    }

    @OnClick(R.id.ssf_select)
    public void select(View v){
        // Shows the window at the bottom of the activity's content view with no offset.
        popWindow.showAtLocation((View) getActivity().getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.ssf_commit)
    public void commit(View v){
        String content = contentEdt.getText().toString().trim();
        // The mobile field may be empty because only the content is required. The selected type
        // label is not sent with the request.
        String mobile = mobileEdt.getText().toString().trim();

        if(content.length() == 0){
            ToastUtil.showToast(getActivity(),"请输入您的意见！");
            return;
        }


        MyRequest.requestPostAdvice(this,1, BaseBean.class,content,mobile);
        loading.show();
    }

    @Override
    public void onSuccess(int flag, Object result) {
        // Any success, whatever its flag, closes this screen.
        super.onSuccess(flag, result);
        ToastUtil.showToast(getActivity(),"感谢您的意见和建议");
        getFragmentManager().popBackStack();
    }
}
