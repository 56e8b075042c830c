/*
 * Settings screen. On creation it sums the image cache directory's size and shows it, and on
 * resume it sets a title bar whose back action finishes the activity. The change-password,
 * feedback and about rows each retitle the bar with a listener that pops the back stack. They then
 * replace my_main_layout with a new fragment under the "setting" back-stack entry. Other rows
 * check the app version, dial the shown phone number, clear the image loader caches, or log out by
 * clearing the current user and returning to LoginActivity.
 */
package com.brivoza.cosmetology.ui.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.VersionBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.login.LoginActivity;
import com.brivoza.cosmetology.ui.util.DialogUtil;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.brivoza.lib.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class SettingFragment extends BaseFragment {

    @ViewInject(R.id.sf_cache_size)
    private TextView cacheTv;

    @ViewInject(R.id.sf_mobile)
    private TextView mobileTv;

    /**
     * Shared back action for the pushed sub-screens. Popping the back stack brings this fragment
     * back, and its onResume then restores the settings title and back action.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            getFragmentManager().popBackStack();
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.setting_f,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.inject(this, getView());
        // getFileSize walks the directory recursively. For example, 3500 bytes shows as 3500/1024
        // = 3KB by integer division, while 900 bytes shows as 900B.
        long fsize = getFileSize(StorageUtils.getCacheDirectory(getActivity()));
        cacheTv.setText(fsize<1024?fsize+"B":fsize/1024+"KB");
    }

    @Override
    public void onResume() {
        super.onResume();
        TitleUtil.initTitle(getActivity(), "设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @OnClick(R.id.sf_changepwd)
    public void resetPwd(View v){
        TitleUtil.initTitle(getActivity(),"修改密码",onClickListener);
        // Adding the replace to the back stack is what lets onClickListener's popBackStack return
        // to this fragment. All three sub-screens use the same "setting" entry name.
        getFragmentManager().beginTransaction().addToBackStack("setting").replace(R.id.my_main_layout, new ResetPwdFragment()).commit();
    }

    @OnClick(R.id.sf_suggest)
    public void suggest(View v){
        TitleUtil.initTitle(getActivity(),"意见反馈",onClickListener);
        getFragmentManager().beginTransaction().addToBackStack("setting").replace(R.id.my_main_layout, new SuggenttFragment()).commit();
    }

    @OnClick(R.id.sf_about)
    public void about(View v){
        TitleUtil.initTitle(getActivity(),"关于我们",onClickListener);
        getFragmentManager().beginTransaction().addToBackStack("setting").replace(R.id.my_main_layout, new AboutFragment()).commit();
    }

    @OnClick(R.id.sf_update)
    public void update(View v){
        // This flag is the only case onSuccess handles.
        MyRequest.requestCheckVersion(this,RQEUEST_FLAG_CHECK_VERSION,VersionBean.class);
        loading.show();
    }

    @OnClick(R.id.sf_telphone)
    public void takeTelphone(View v){
        // Uses the CALL action, which places the call directly and needs the call-phone
        // permission, rather than opening the dialer.
        Intent intent = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + mobileTv.getText().toString().trim()));
        startActivity(intent);
    }

    @OnClick(R.id.sf_clearcache)
    public void clearCache(View v){
        // Both the memory and disk caches of the image loader are cleared. The label is set
        // directly, not measured again.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        cacheTv.setText("0M");
    }

    @OnClick(R.id.sf_loginout)
    public void loginOut(View v){
        // The current user is dropped before LoginActivity starts. CLEAR_TOP removes any
        // activities above an existing LoginActivity in the task. The result is set before finish
        // so the caller receives RESULT_OK.
        App.getInstance().currentUser = null;
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onSuccess(int flag, Object result) {
        super.onSuccess(flag, result);
        switch (flag){
            case RQEUEST_FLAG_CHECK_VERSION:
                VersionBean versionBean = (VersionBean) result;
                // Only an exact string match with App's versionName counts as up to date. Any
                // other value, older or newer, leads to the update prompt.
                if(App.getInstance().versionName.equals(versionBean.versionNo)){
                    DialogUtil.showAlertDialog(getActivity(),"提示","暂无新版本","好",null,true);
                }else{
                    DialogUtil.showAlertDialog(getActivity(),"提示","有新版本可更新，版本："+versionBean.versionNo+"是否马上更新","好",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast(getActivity(),"开始下载");
                        }
                    },true);
                }
                break;
        }
    }

    /**
     * 取得文件夹大小
     */
    private long getFileSize(File f)
    {
        // Adds up file lengths and recurses into each subdirectory, so nested files count toward
        // the total. Directory entries add nothing themselves.
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++)
        {
            if (flist[i].isDirectory())
            {
                size = size + getFileSize(flist[i]);
            }
            else{
                size = size + flist[i].length();
            }
        }

        return size;
    }
}
