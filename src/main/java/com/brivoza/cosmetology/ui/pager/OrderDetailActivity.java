/*
 * Shows one order's fields in a list. The order arrives in the intent extra `order` as a
 * serialized `YuyueList.Yuyue`, and `OrderDetailAdapter` turns it into rows; the title bar's back
 * button closes the activity.
 */
package com.brivoza.cosmetology.ui.pager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brivoza.cosmetology.request.bean.YuyueList;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.OrderDetailAdapter;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class OrderDetailActivity extends Activity{

    @ViewInject(R.id.detail_layout)
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);

        // Injection must follow `setContentView`, since the `ListView` is looked up in the layout
        // just set.
        ViewUtils.inject(this);

        TitleUtil.initTitle(this,"订单详情",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra must hold a `YuyueList.Yuyue`; any other serialized type fails this cast.
        YuyueList.Yuyue order= (YuyueList.Yuyue) getIntent().getSerializableExtra("order");
        list.setAdapter(new OrderDetailAdapter(this,order));
    }
}
