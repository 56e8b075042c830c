/*
 * A second single-fragment host with its own layout, where the "type" extra picks either the list
 * fragment in detail mode or the registration-number fragment.
 */
package com.brivoza.cosmetology.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brivoza.cosmetology.ui.pager.ListFragment;
import com.brivoza.cosmetology.ui.salon.BeiAnHaoFragment;

/**
 * 装载Fragment的Activity
 */
public class ContainerActivity2 extends FragmentActivity {
    public static final int LAYOUT_ID = R.id.my_main_layout;
    public static final String TYPE = "type";
    /**
     * 美容师详情
     */
    public static final int TYPE_SHOP_BEAUT_DETAIL = 1;
    /**
     * 备案号
     */
    public static final int TYPE_SHOP_DTTAIL_BAH = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_main2);
        // A missing extra gives 0, which matches neither case and leaves the container empty.
        int type = getIntent().getIntExtra(TYPE, 0);
        switch (type) {
            case TYPE_SHOP_BEAUT_DETAIL:
                // The list fragment receives 1 here, a mode value distinct from the 8 to 10 that
                // ContainerActivity passes.
                getSupportFragmentManager().beginTransaction().replace(R.id.my_main_layout, new ListFragment(TYPE_SHOP_BEAUT_DETAIL)).commit();
                break;
            case TYPE_SHOP_DTTAIL_BAH:
                getSupportFragmentManager().beginTransaction().replace(R.id.my_main_layout, new BeiAnHaoFragment()).commit();
                break;
        }
    }
}
