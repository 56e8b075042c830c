/*
 * A detail screen for one beautician, with two pages in a ViewPager: a ListFragment for orders and
 * a RightFragment for commission, each given the beautician id from the activity's intent. Two
 * title buttons switch pages. Every page change, whether from a swipe or a button, goes through
 * the page change listener, which stores currentIndex and restyles the titles so that the selected
 * one gets the pressed background and white text.
 */
package com.brivoza.cosmetology.ui.salon.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.MyFragmentAdapter;
import com.brivoza.cosmetology.ui.pager.ListFragment;
import com.brivoza.cosmetology.ui.pager.RightFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 美容师详情
 */
public class BeautDetailFragment extends BaseFragment {
	/**
	 * Passed to the child fragments in initFragment to tell them which list each one shows.
	 */
	public static final int BEAUT_DETAIL_ORDER_LIST = 20;
	public static final int BEAUT_DETAIL_FENCHENG_LIST = 21;
	private int beautId;
	@ViewInject(R.id.sbd_viewpager)private ViewPager viewPager;
	@ViewInject(R.id.sbd_title_left)private TextView leftText;
	@ViewInject(R.id.sbd_title_right)private TextView rightText;
	private ArrayList<Fragment> fragments;
	private int currentIndex;
	
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.salon_beaut_detail, null);
	}
	
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		// A missing extra gives 0. The id is read before initFragment because both children
		// receive it.
		beautId = getActivity().getIntent().getIntExtra("beautId", 0);
		initFragment();
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				currentIndex = arg0;
				resetTitle();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	
	@OnClick(R.id.sbd_back)
	public void goBack(View v){
		getActivity().finish();
	}
	
	private void initFragment(){
		fragments = new ArrayList<>();
		fragments.add(new ListFragment(BEAUT_DETAIL_ORDER_LIST, beautId));
		fragments.add(new RightFragment(BEAUT_DETAIL_FENCHENG_LIST, beautId));
		// There are only two pages, so both stay attached and switching does not destroy and
		// recreate either.
		viewPager.setOffscreenPageLimit(2);
		// The pages are nested in this fragment, so they use the child fragment manager.
		viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragments));
	}
	
	@OnClick(R.id.sbd_title_left)
	public void clickLeftTitle(View v){
		// The switch happens only when page 0 is not already showing; the title restyling then
		// runs from onPageSelected.
		if(currentIndex!=0){
			viewPager.setCurrentItem(0);
		}
	}
	
	@OnClick(R.id.sbd_title_right)
	public void clickRightTitle(View v){
		if(currentIndex!=1){
			viewPager.setCurrentItem(1);
		}
	}
	
	/**
	 * Called only from onPageSelected, so until the first page change the titles look as the
	 * layout defines them.
	 */
	private void resetTitle(){
		if(currentIndex==0){
			leftText.setBackgroundResource(R.drawable.salon_beaut_title_left_pressed_bg);
			leftText.setTextColor(Color.WHITE);
			rightText.setTextColor(getResources().getColor(R.color.title_color));
			rightText.setBackgroundResource(R.drawable.salon_beaut_title_right_default_bg);
		}else{
			rightText.setBackgroundResource(R.drawable.salon_beaut_title_right_pressed_bg);
			rightText.setTextColor(Color.WHITE);
			leftText.setTextColor(getResources().getColor(R.color.title_color));
			leftText.setBackgroundResource(R.drawable.salon_beaut_title_left_default_bg);
		}
	}
}
