/*
 * Runs the login screen. It restores the last user name and, when the remember option is set, a
 * placeholder password, then sends the credentials through MyRequest and handles the reply in
 * onSuccess. A remembered login is sent as the stored MD5 hash, with a flag saying so. That hash
 * is held in savePwd until the user edits either field, which drops it so the typed password is
 * sent instead. On a successful login by a user whose userType is not 1, it stores the user on App
 * and saves the name, plus the hash and length for typed passwords. It then opens HomeActivity and
 * finishes this activity.
 */
package com.brivoza.cosmetology.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.LoginBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.home.HomeActivity;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.brivoza.lib.utils.CheckUtil;
import com.brivoza.lib.utils.MD5Util;
import com.brivoza.lib.utils.ShareProferenceUtil;
import com.brivoza.lib.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LoginFragment extends BaseFragment {

    @ViewInject(R.id.lf_uname)
    private EditText userNameEdt;
    @ViewInject(R.id.lf_pwd)
    private EditText passwordEdt;
    @ViewInject(R.id.lf_savepwd)
    private CheckBox savePwdCb;
    @ViewInject(R.id.lf_fget_pwd)
    private TextView fgetPwdTv;

    /**
     * Length of the password text after the previous edit; the password watcher compares it with
     * the new length to detect a single-character deletion.
     */
    private int pwdLength;

    private String uname;
    private String upwd;
    /**
     * Stored password hash loaded when remember is on; null once the user edits either field,
     * which makes login send the typed upwd and save a fresh hash.
     */
    private String savePwd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.login_f, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds the ViewInject fields from the inflated view, so none of the view fields may be
        // used before this call.
        ViewUtils.inject(this, getView());
        fgetPwdTv.setText(Html.fromHtml("<u>" + fgetPwdTv.getText().toString() + "<u>"));

        //找回用户名
        if (ShareProferenceUtil.getUserName(getActivity()) != null) {
            // Set before the user name watcher is attached, so restoring the name does not empty
            // the password field or drop savePwd.
            userNameEdt.setText(ShareProferenceUtil.getUserName(getActivity()));
        }
        //后台保存用户选择
        savePwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShareProferenceUtil.setSavePwd(getActivity(), isChecked);
            }
        });
        //用户名变动置空密码缓存
        userNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any user name change invalidates remembered credentials: the password field is
                // emptied and the stored hash dropped, so the next login must use a typed
                // password.
                passwordEdt.setText("");
                savePwd = null;
            }
        });
        //密码变动置空密码缓存
        passwordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the whole field when exactly one character was removed, so the
                // placeholder cannot be partly edited. Example: 6 placeholder zeros, one backspace
                // leaves 5, and 5 + 1 == 6 empties the field; that setText re-enters here with
                // length 0, where 0 + 1 != 5, so it only resets pwdLength to 0.
                if (pwdLength != 0 && s.toString().length() + 1 == pwdLength) {
                    passwordEdt.setText("");
                }
                pwdLength = s.toString().length();
                savePwd = null;
            }
        });
        //获取用户选择
        if (ShareProferenceUtil.isSavePwd(getActivity())) {
            // Local count, separate from the pwdLength field; the field is set by the watcher when
            // the placeholder is written below.
            int pwdLength = ShareProferenceUtil.getPwdLength(getActivity());
            String pwds = "";
            for(int i = 0; i < pwdLength; i++) {
                pwds += "0";
            }
            // One zero per stored character makes the field look filled; this fires the password
            // watcher, which sets pwdLength and nulls savePwd, so savePwd must be loaded after
            // this line, not before.
            passwordEdt.setText(pwds);
            savePwd = ShareProferenceUtil.getUserPwd(getActivity());
            // The change listener is already attached, so this writes the remember choice back as
            // true.
            savePwdCb.setChecked(true);
        }
    }

    @OnClick(R.id.lf_fget_pwd)
    public void gotoForget(View v) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.login_main, new GetPwdFragment())
                .addToBackStack("Login")
                .commit();
    }

    @OnClick(R.id.lf_login)
    public void login(View v) {
        uname = userNameEdt.getText().toString().trim();
        upwd = passwordEdt.getText().toString().trim();
        // The request goes out only when CheckUtil.checkPwd accepts the trimmed password text;
        // with a remembered login, the placeholder zeros are what get checked.
        if (CheckUtil.checkPwd(getActivity(), upwd)) {
            // The last argument tells the request whether the password argument is the stored hash
            // (true) or the typed text (false).
            MyRequest.requestLogin(this, RQEUEST_FLAG_LOGIN,
                    LoginBean.class, uname, savePwd == null ? upwd : savePwd, savePwd != null);
            loading.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title bar and its register action are set again whenever
        // this fragment returns to the foreground.
        TitleUtil.initTitle(getActivity(), "登录", "注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager()
                        .beginTransaction()
                        .addToBackStack("Login")
                        .replace(R.id.login_main, new RegistFragment())
                        .commit();
            }
        });
    }

    @Override
    public void onSuccess(int flag, Object result) {
        super.onSuccess(flag, result);
        switch (flag) {
            case RQEUEST_FLAG_LOGIN:
                LoginBean data = (LoginBean) result;
                // userType 1 is refused with a toast; nothing is stored and the screen stays open.
                if(data.userType==1){
                    ToastUtil.showToast(getActivity(),"非商家用户，请使用用户客户端");
                }else {
                    App.getInstance().currentUser = data;
                    ShareProferenceUtil.saveUserName(getActivity(), uname);
                    // Hash and length are saved only for a typed password, whether or not remember
                    // is checked; a remembered login keeps the stored values. The length later
                    // sets how many placeholder zeros are shown.
                    if (savePwd == null) {
                        ShareProferenceUtil.saveUserPwd(getActivity(), MD5Util.MD5(upwd));
                    }
                    if (savePwd == null) {
                        ShareProferenceUtil.savePwdLength(getActivity(), upwd.length());
                    }
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                    // Finishing the hosting activity means Back from HomeActivity does not return
                    // to the login screen.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }
}
