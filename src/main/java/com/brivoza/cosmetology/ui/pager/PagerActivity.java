/*
 * Hosts two `LeftFragment` tabs in a `ViewPager`, driven by the intent's `TYPE` extra. That type
 * sets the title text, is handed to both fragments to pick their request, and selects the tab
 * titles. The first tab gets `isLeft` true and the second false, and the tab titles are given in
 * the same order.
 */
package com.brivoza.cosmetology.ui.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.MyFragmentAdapter;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.brivoza.cosmetology.ui.view.RadioTextTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * viewpager为fragment 的activity
 */
public class PagerActivity extends FragmentActivity{

    /**
     * Intent extra key holding one of the `TYPE_` values below; `LeftFragment.request()` switches
     * on these same values.
     */
    public static final String TYPE = "type";

    public static final int TYPE_E_ORDER=1;

    public static final int TYPE_S_ORDER=5;

    public static final int TYPE_E_DIVIDED=2;

    // 销售额
    public static final int TYPE_S_TOTAL_SALE =3;

    public static final int TYPE_S_DIVIDED=4;

    //代理
    public static final int TYPE_AGENT=6;

    private static final String[] ORDER_TITLES=new String[]{"进行中","已完成"};

    private static final String[] DIVIDED_TITLES=new String[]{"本日","本月"};

    private static final String[] AGENT_TITLES=new String[]{"二级代理","三级代理"};

    private int type;

    @ViewInject(R.id.om_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.om_title)
    private RadioTextTitle titleLayout;

    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_main);
        ViewUtils.inject(this);
        // The default 0 matches no case, which leaves the title null and makes `getTitles` return
        // null.
        type=getIntent().getIntExtra(TYPE,0);
        String title = null;
        switch (type){
            case TYPE_E_ORDER:
                title="预约订单";
            break;
            case TYPE_S_ORDER:
                title="预约单";
            break;
            case TYPE_E_DIVIDED:
                title="我的分成";
            break;
            case TYPE_S_TOTAL_SALE:
                title="销售额";
            break;
            case TYPE_S_DIVIDED:
                title="我的分成";
            break;
            case TYPE_AGENT:
                title="我的代理";
            break;
        }
        TitleUtil.initTitle(this,title,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFragments();
    }

    private void initFragments() {
        fragments=new ArrayList<>();
        // Index 0, the left tab, goes with the first entry of the title array.
        fragments.add(new LeftFragment(type,true));
        fragments.add(new LeftFragment(type,false));

        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // reload a page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragments));
        // The pager is linked before the titles are set; the titles array order must match the
        // order of `fragments`.
        titleLayout.setViewPager(viewPager);
        titleLayout.setTitles(getTitles());
    }

    /**
     * 返回当前类型的标签标题
     */
    private String[] getTitles() {
        String[] strings=null;
        switch (type) {
            case TYPE_E_ORDER:
            case TYPE_S_ORDER:
                strings=ORDER_TITLES;
            break;
            case TYPE_E_DIVIDED:
            case TYPE_S_DIVIDED:
            case TYPE_S_TOTAL_SALE:
                strings=DIVIDED_TITLES;
            break;
            case TYPE_AGENT:
                strings=AGENT_TITLES;
            break;
        }
        return strings;
    }

}
