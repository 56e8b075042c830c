/*
 * Nests a two-tab `ViewPager` inside a fragment, with `LeftFragment` pages for one beautician's
 * commission. Both tabs get the same `type` and `beautId` and differ only in `isLeft`. `type` and
 * `beautId` survive recreation through the saved state before the tabs are built.
 */
package com.brivoza.cosmetology.ui.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.MyFragmentAdapter;
import com.brivoza.cosmetology.ui.salon.detail.BeautDetailFragment;
import com.brivoza.cosmetology.ui.view.RadioTextTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class RightFragment extends BaseFragment{

    /**
     * Tab titles, in the same order as the two fragments.
     */
    private static final String []ORDER_TITLES=new String[]{"本日","本月"};

    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.om_title)
    private RadioTextTitle titleLayout;

    private ArrayList<Fragment> fragments;

    /**
     * Passed on to both tabs; only `BEAUT_DETAIL_FENCHENG_LIST` has titles here.
     */
    private int type;

    /**
     * Passed to both tabs, where `BEAUT_DETAIL_FENCHENG_LIST` uses it in place of the current
     * user's id.
     */
    private int beautId;

    /**
     * For the framework when it recreates this page; type and beautId come back from the saved
     * state.
     */
    public RightFragment() {
    }

    public RightFragment(int type) {
        this.type = type;
    }

    public RightFragment(int type, int beautId) {
        this.type = type;
        this.beautId = beautId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.order_done_f,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.inject(this,getView());
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            beautId = savedInstanceState.getInt("beautId");
        }
        // Runs after the restore, so tabs rebuilt after recreation get the saved `type` and
        // `beautId`.
        initFragments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putInt("beautId", beautId);
    }

    private void initFragments() {
        fragments=new ArrayList<>();
        fragments.add(new LeftFragment(type,true,beautId));
        fragments.add(new LeftFragment(type,false,beautId));

        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragments));
        titleLayout.setViewPager(viewPager);
        titleLayout.setTitles(getTitles());
    }

    /**
     * Returns null for any type other than `BEAUT_DETAIL_FENCHENG_LIST`.
     */
    private String[] getTitles() {
        String [] strings=null;
        switch (type){
            case BeautDetailFragment.BEAUT_DETAIL_FENCHENG_LIST:
                strings=ORDER_TITLES;
            break;
        }
        return strings;
    }
}
