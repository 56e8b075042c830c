/*
 * Shows the signed-in salon's profile. Once the activity is created, it binds the views and
 * requests the salon info with flag 111 while the loading indicator shows. onSuccess then fills
 * the name, mobile and ID number fields and stores seven lists parsed from the response. Six
 * document rows each pass their stored list to ImagesActivity, along with a title and a numeric
 * type string. The filing row instead opens ContainerActivity2 with its list as an extra. The
 * lists stay null until onSuccess runs, so a tap before the response arrives passes a null list.
 */
package com.brivoza.cosmetology.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.SalonInfo;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.ContainerActivity2;
import com.brivoza.cosmetology.ui.ImagesActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.lib.utils.ShareProferenceUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class MyDetailFragment extends BaseFragment {

    @ViewInject(R.id.mdf_name)
    private TextView nameTv;

    @ViewInject(R.id.mdf_mobile)
    private TextView mobileTv;

    @ViewInject(R.id.mdf_id)
    private TextView idTv;

    /**
     * onSuccess fills each of these lists through SalonInfo.getList, using the SalonInfo field of
     * the same name. They are null before the response arrives.
     */
    private ArrayList<String> certUrls;

    private ArrayList<String> busiUrls;

    private ArrayList<String> gcyyUrls;

    private ArrayList<String> gcxkUrls;

    private ArrayList<String> gcwsUrls;

    /**
     * Unlike the other lists, this one goes to ContainerActivity2 under the "list" extra rather
     * than to ImagesActivity.
     */
    private ArrayList<String> cpbaStr;

    private ArrayList<String> cpjcUrls;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.my_detail_f,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection has to follow inflation so the @ViewInject fields and @OnClick handlers bind
        // to this fragment's view. onSuccess writes to those fields.
        ViewUtils.inject(this, getView());

        // The loading dialog is shown once the request is queued. The parsed SalonInfo arrives in
        // onSuccess.
        MyRequest.requestSalonInfo(this, 111, SalonInfo.class);
        loading.show();
    }


    @OnClick(R.id.mdf_name)
    public void clickName(View v){

    }

    @OnClick(R.id.mdf_mobile)
    public void clickMobile(View v){

    }

    @OnClick(R.id.mdf_id)
    public void clickId(View v){

    }

    @OnClick(R.id.mdf_id_layout)
    public void clickIdLayout(View v){
        // Each document row opens ImagesActivity with a title, a type string from "3" to "8" and
        // false, passing the list captured in onSuccess.
        ImagesActivity.gotoImagsActivity(this,"身份证","3",false,certUrls);
    }

    @OnClick(R.id.mdf_yyzz_img_layout)
    public void clickYyzz(View v){
        ImagesActivity.gotoImagsActivity(this,"营业执照","4",false,busiUrls);
    }

    @OnClick(R.id.mdf_gcyyzz_img_layout)
    public void clickGsYyzz(View v){
        ImagesActivity.gotoImagsActivity(this,"工厂营业执照","5",false,gcyyUrls);
    }
    @OnClick(R.id.mdf_scxkz_img_layout)
    public void clickScxkz(View v){
        ImagesActivity.gotoImagsActivity(this,"生产许可证","6",false,gcxkUrls);
    }
    @OnClick(R.id.mdf_wsxkz_img_layout)
    public void clickWsxkz(View v){
        ImagesActivity.gotoImagsActivity(this,"工厂卫生许可证","7",false,gcwsUrls);
    }
    @OnClick(R.id.mdf_jcbg_img_layout)
    public void clickJcbg(View v){
        ImagesActivity.gotoImagsActivity(this,"检测报告","8",false,cpjcUrls);
    }

    @OnClick(R.id.mdf_ba_img_layout)
    public void clickBa(View v){
        // Passes the filing strings under the "list" key together with the TYPE_SHOP_DTTAIL_BAH
        // type constant.
        Intent intent = new Intent(getActivity(), ContainerActivity2.class);
        intent.putExtra("type", ContainerActivity2.TYPE_SHOP_DTTAIL_BAH);
        intent.putStringArrayListExtra("list",cpbaStr);
        startActivity(intent);
    }

    @Override
    public void onSuccess(int flag, Object result) {
        super.onSuccess(flag, result);
        // The flag is not checked because flag 111 is the only request this fragment sends. The
        // cast relies on that request having been made with SalonInfo.class.
        SalonInfo info = (SalonInfo) result;
        nameTv.setText(info.personName);
        // The mobile field shows the user name stored in shared preferences, not a value from the
        // response.
        mobileTv.setText(ShareProferenceUtil.getUserName(getActivity()));
        idTv.setText(info.certNum);
        certUrls = SalonInfo.getList(info.certUrls);
        busiUrls = SalonInfo.getList(info.busiUrls);
        gcyyUrls = SalonInfo.getList(info.gcyyUrls);
        gcxkUrls = SalonInfo.getList(info.gcxkUrls);
        gcwsUrls = SalonInfo.getList(info.gcwsUrls);
        cpjcUrls = SalonInfo.getList(info.cpjcUrls);
        cpbaStr = SalonInfo.getList(info.cpbaStr);
    }
}
