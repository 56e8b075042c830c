/*
 * Hosts one screen, chosen by the integer "type" extra of the launching intent. onCreate inflates
 * a layout with a single container, optionally sets a title bar whose back action finishes the
 * activity, and swaps the matching fragment into that container. The three list screens share one
 * list fragment and pass it the type constant itself, so those constants also act as the
 * fragment's mode. Only the commodity list reads an extra beyond the type.
 */
package com.brivoza.cosmetology.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brivoza.cosmetology.ui.my.MyDetailFragment;
import com.brivoza.cosmetology.ui.my.QuXianFragment;
import com.brivoza.cosmetology.ui.my.setting.SettingFragment;
import com.brivoza.cosmetology.ui.pager.ListFragment;
import com.brivoza.cosmetology.ui.salon.CheckFragment;
import com.brivoza.cosmetology.ui.salon.SalonOrderFragment;
import com.brivoza.cosmetology.ui.util.TitleUtil;

/**
 * 装载Fragment的Activity
 */
public class ContainerActivity extends FragmentActivity {
    /**
     * Container id that every transaction in onCreate replaces into.
     */
    public static final int LAYOUT_ID = R.id.my_main_layout;
    /**
     * Intent extra key whose value callers set to one of the TYPE_ constants below.
     */
    public static final String TYPE = "type";
    /**
     * 提现
     */
    public static final int TYPE_QUXIAN = 2;
    /**
     * 设置
     */
    public static final int TYPE_SETTING = 3;
    /**
     * 验证优惠码
     */
    public static final int TYPE_CHECK = 4;
    /**
     * 预约
     */
    public static final int TYPE_SHOP_YUYUE = 5;
    /**
     * 订单
     */
    public static final int TYPE_SHOP_ORDER = 6;
    /**
     * 我的资料
     */
    public static final int TYPE_MY_DETAIL = 7;
    /**
     * 美容院管理
     */
    public static final int TYPE_SHOP_MEIRONGYUAN = 8;
    /**
     * 美容师
     */
    public static final int TYPE_SHOP_MEIRONGSHI = 9;
    /**
     * 商品列表
     */
    public static final int TYPE_SHOP_COMMODITY = 10;
    public static final String BEAUTID = "beautId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_main);
        // A missing extra yields 0, which matches no case, so the layout shows with no fragment;
        // the same happens for any value the switch does not list.
        int type = getIntent().getIntExtra(TYPE, 0);
        switch (type) {
            case TYPE_QUXIAN:
                TitleUtil.initTitle(this, "提现", onClickListener);
                getSupportFragmentManager().beginTransaction().replace(R.id.my_main_layout, new QuXianFragment()).commit();
                break;
            case TYPE_SETTING:
                // The settings and order screens get no title bar setup here.
                getSupportFragmentManager().beginTransaction().replace(R.id.my_main_layout, new SettingFragment()).commit();
                break;
            case TYPE_CHECK:
                TitleUtil.initTitle(this, "验证优惠码", onClickListener);
                getSupportFragmentManager().beginTransaction().replace(R.id.my_main_layout, new CheckFragment()).commit();
                break;
            case TYPE_SHOP_ORDER:
                getSupportFragmentManager().beginTransaction().replace(R.id.my_main_layout, new SalonOrderFragment()).commit();
                break;
            case TYPE_MY_DETAIL:
                TitleUtil.initTitle(this, "我的资料", onClickListener);
                getSupportFragmentManager().beginTransaction().replace(R.id.my_main_layout, new MyDetailFragment()).commit();
                break;
            case TYPE_SHOP_MEIRONGYUAN:
                TitleUtil.initTitle(this, "美容院管理", onClickListener);
                getSupportFragmentManager().beginTransaction().replace(R.id.my_main_layout, new ListFragment(type)).commit();
                break;
            case TYPE_SHOP_MEIRONGSHI:
                TitleUtil.initTitle(this, "美容师", onClickListener);
                getSupportFragmentManager().beginTransaction().replace(R.id.my_main_layout, new ListFragment(type)).commit();
                break;
            case TYPE_SHOP_COMMODITY:
                TitleUtil.initTitle(this, "商品列表", onClickListener);
                // Defaults to false when the caller omits it. Unlike the type, which goes through
                // the constructor, it reaches the fragment as an argument bundle under the same
                // key.
                boolean isDay = getIntent().getBooleanExtra("isDay", false);

                Fragment fragment = new ListFragment(type);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDay", isDay);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.my_main_layout, fragment).commit();
                break;
        }
    }

    /**
     * Shared by every title bar set up above; its back button simply closes this activity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
