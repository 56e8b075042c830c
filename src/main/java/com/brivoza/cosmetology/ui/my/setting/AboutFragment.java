/*
 * Displays the app's version name. onCreateView inflates setting_about_f, and once the activity
 * exists, onActivityCreated injects the annotated TextView from that view and writes the version
 * name held by the App singleton, prefixed with a fixed label.
 */
package com.brivoza.cosmetology.ui.my.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.ui.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 关于我们: the app's version name.
 */
public class AboutFragment extends Fragment {

    @ViewInject(R.id.saf_versionname)
    private TextView versionTv;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.setting_about_f, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection is done against getView(), which exists only after onCreateView has returned.
        // Injecting earlier, or against the activity, would leave versionTv null.
        ViewUtils.inject(this, getView());
        versionTv.setText("版本号：" + App.getInstance().versionName);
    }
}
