/*
 * Home page for users who are not shops. It inflates employee_home_f, binds its views once the
 * activity exists, and requests the home data. A success copies the returned balance into the
 * app's current user and shows the data through BeautHomeAdapter; a null result shows the no-data
 * view instead.
 */
package com.brivoza.cosmetology.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.HomeBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.BeautHomeAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BeautHomeFragment extends BaseFragment {
    @ViewInject(R.id.home_list)
    private ListView listView;
    @ViewInject(R.id.lf_nodata_view)
    private TextView noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.employee_home_f, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here because onCreateView only inflates, and the view is ready by now.
        ViewUtils.inject(this, getView());
        // The flag comes back in onSuccess, which only handles that flag.
        MyRequest.requestMrsHome(this, RQEUEST_FLAG_BEAUTHOME, HomeBean.class);
    }

    @Override
    public void onSuccess(int flag, Object result) {
        super.onSuccess(flag, result);
        if (flag == RQEUEST_FLAG_BEAUTHOME) {
            HomeBean data = (HomeBean) result;
            // For a null result the list gets no adapter, and the placeholder text is shown
            // instead.
            if (data == null){
                noDataView.setVisibility(View.VISIBLE);
            } else {
                /**更新余额*/
                App.getInstance().currentUser.balance = data.balance;
                // A new adapter is built for every successful response and is not updated in
                // place.
                listView.setAdapter(new BeautHomeAdapter(getActivity(), data));
            }
        }
    }
}
