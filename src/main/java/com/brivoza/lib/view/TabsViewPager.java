/*
 * Builds a tabbed pager: a row of tappable titles above a ViewPager, with an underline that slides
 * to the selected tab. The caller sets titles, views and optionally progress mode, then calls
 * showViews, which inflates the layout, checks the inputs, builds the title row and then attaches
 * the pages. Each page change recolors the titles, animates the underline and, 200 ms later,
 * notifies the OnPageListener. When progress mode is on, each page is wrapped with a ProgressView,
 * and the show methods drive the overlay of the current page.
 */
package com.brivoza.lib.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivoza.lib.R;

import java.util.ArrayList;

public class TabsViewPager extends LinearLayout {

	private String[] titles;
	private ArrayList<View> views;

	private int currentIndex;
	private ViewPager viewPager;
	private View titleButtomLine;
	private LinearLayout titlesLayout;

	private ArrayList<TextView> titleViews;
	private ArrayList<View> pointViews;
	private ArrayList<View> newViews;
	private int offset;
	/**
	 * Static and filled once, by the first instance built through the attribute constructor; the
	 * one-argument constructor never sets them, so offset and title height stay 0 if only that
	 * constructor has run.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	private boolean isProgressEnable;
	private ArrayList<ProgressView> progressViews;

	private OnPageListener pageScrollDoneListener;

	/**
	 * Set by setCurrentItem so the next onPageSelected moves the underline with zero duration
	 * instead of animating it.
	 */
	private boolean isSetBegin;

	public interface OnPageListener {
		public void onScrollDone(int position);
		public void onFailViewClick(int position);
	}

	public TabsViewPager(Context context) {
		super(context);
	}

	public TabsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (screenWidth == 0) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		}
	}

	public void showViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.viewpager_main, this);
		// Both lists must be set before this call; a count mismatch is also reported as a
		// NullPointerException.
		if (views == null)
			throw new NullPointerException("customViewpager views is null");
		if (titles == null)
			throw new NullPointerException("customViewpager titles is null");
		if (titles.length != views.size())
			throw new NullPointerException("customViewpager titles size is different to views");

		// Width of one tab in pixels, e.g. 1080 px across 3 titles gives 360; the underline moves
		// by this amount per index.
		offset = screenWidth / titles.length;
		initTitles();
		initViews();
	}
	
	public void setTitlePointShow(int index,boolean isShow) {
		if (index >= pointViews.size())
			throw new ArrayIndexOutOfBoundsException("customViewpager setTitlePointShow()");
		pointViews.get(index).setVisibility(isShow ? VISIBLE : GONE);
	}
	
	public void setTitleNewShow(int index,boolean isShow) {
		if (index >= newViews.size())
			throw new ArrayIndexOutOfBoundsException("customViewpager setTitleNewShow()");
		newViews.get(index).setVisibility(isShow ? VISIBLE : GONE);
	}

	private void initTitles() {
		titlesLayout = (LinearLayout) findViewById(R.id.custom_viewpager_title_layout);
		titleViews = new ArrayList<TextView>();
		pointViews = new ArrayList<View>();
		newViews = new ArrayList<View>();
		for (int i = 0; i < views.size(); i++) {
			View v = View.inflate(getContext(), R.layout.viewpager_title, null);
			TextView tv = (TextView) v.findViewById(R.id.custom_viewpager_teile_text);
			pointViews.add(v.findViewById(R.id.custom_viewpager_title_point));
			newViews.add(v.findViewById(R.id.custom_viewpager_title_new));
			tv.setText(titles[i]);
			// Each title is screenHeight/17 tall, and weight 1 makes the tabs share the row
			// equally.
			v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight / 17, 1));
			titlesLayout.addView(v);
			// The tag carries the tab index, which the click listener reads to select the matching
			// page.
			v.setTag(i);
			tv.setTextColor(getResources().getColor(i == 0 ? R.color.custom_viewpager_title_select_color : R.color.custom_viewpager_title_default_color));
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem((Integer) v.getTag());
				}
			});
			titleViews.add(tv);
		}
		titleButtomLine = findViewById(R.id.main_title_line);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, titles.length - 1);
		titleButtomLine.setLayoutParams(params);
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// Must run before the adapter is set, because it replaces the entries of views with their
		// progress wrappers.
		addProgressView();

		// currentIndex starts at 0, so this call changes nothing; the first tab's selected colour
		// comes from initTitles.
		changeSelectView(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				// currentIndex still holds the old page here, because changeSelectView updates it
				// afterwards; going from 0 to 2 with offset 360 moves the line from 0 to 720 px,
				// and fillAfter keeps it there.
				Animation animation = new TranslateAnimation(offset * currentIndex, offset * position, 0f, 0f);
				animation.setFillAfter(true);
				if (isSetBegin) {
					animation.setDuration(0);
					isSetBegin = false;
				} else {
					animation.setDuration(300);
				}
				titleButtomLine.startAnimation(animation);

				changeSelectView(position);
				if (pageScrollDoneListener != null) {
					// The callback waits 200 ms, letting the 300 ms underline slide get underway
					// before listener work starts.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							pageScrollDoneListener.onScrollDone(position);
						}
					}, 200);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The adapter returns the page view itself as its key, so identity comparison is
				// enough.
				return view == object;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}
		});
	}

	private void changeSelectView(int index) {
		// Re-selecting the same index is ignored; otherwise the colours swap between the new and
		// old titles.
		if (index != currentIndex) {
			titleViews.get(index).setTextColor(getResources().getColor(R.color.custom_viewpager_title_select_color));
			titleViews.get(currentIndex).setTextColor(getResources().getColor(R.color.custom_viewpager_title_default_color));
			viewPager.setCurrentItem(index);
			currentIndex = index;
		}
	}

	public String[] getTitles() {
		return titles;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public ArrayList<View> getViews() {
		return views;
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
	}

	/**
	 * @param pageScrollDoneListener 注意,因为loadingLayout是动态生成,所以要从这里设置监听
	 */
	public void setPageChangeListener(OnPageListener pageScrollDoneListener) {
		this.pageScrollDoneListener = pageScrollDoneListener;
	}

	/**
	 * Index 0 is ignored. Other values wrap by page count, e.g. 5 with 3 pages selects page 2;
	 * isSetBegin is true only when that page differs from the current one, so the onPageSelected
	 * call that follows clears it.
	 */
	public void setCurrentItem(int item) {
		if (item != 0) {
			isSetBegin = item % views.size() != currentIndex;
			viewPager.setCurrentItem(item % views.size());
		}
	}

	public boolean isProgressEnable() {
		return isProgressEnable;
	}

	/**
	 * Only has effect if called before showViews, since addProgressView reads it there.
	 */
	public void setProgressEnable(boolean isProgressEnable) {
		this.isProgressEnable = isProgressEnable;
	}
	
	/**
	 * Each show method acts on the current page's overlay and does nothing unless progress mode
	 * was on when showViews ran.
	 */
	public void showLoading(){
		if(isProgressEnable)
			progressViews.get(currentIndex).showLoadingView();
	}
	
	public void showNetFail(){
		if(isProgressEnable)
			progressViews.get(currentIndex).showNetFailView();
	}
	
	public void showRequestFail(){
		if(isProgressEnable)
			progressViews.get(currentIndex).showRequestFailView();
	}
	
	public void showEmpty(){
		if(isProgressEnable)
			progressViews.get(currentIndex).showEmptyView();
	}
	
	public void showMainView(){
		if(isProgressEnable)
			progressViews.get(currentIndex).setVisibility(View.GONE);
	}
	
	public void setLoadingFailMsg(int msgId){
		if(isProgressEnable)
			progressViews.get(currentIndex).setFailMessage(msgId);
	}

	/**
	 * Each page is placed inside an inflated wrapper that also holds a ProgressView. The
	 * ProgressView is tagged with the page index, so a fail click reports that position.
	 */
	private void addProgressView() {
		if (isProgressEnable) {
			ArrayList<View> myViews = new ArrayList<View>();
			progressViews = new ArrayList<ProgressView>();
			for (int i = 0; i < views.size(); i++) {
				View v = View.inflate(getContext(), R.layout.viewpager_with_progress, null);
				LinearLayout myLayout = (LinearLayout) v.findViewById(R.id.main_viewpager_progress_layout);
				myLayout.addView(views.get(i));

				ProgressView progressView = (ProgressView) v.findViewById(R.id.main_viewpager_progress);
				progressView.setTag(i);
				progressView.setRequestFailClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (pageScrollDoneListener != null) {
							pageScrollDoneListener.onFailViewClick((Integer) v.getTag());
						}
					}
				});
				progressViews.add(progressView);

				myViews.add(v);
			}
			// 用包裹了进度视图的页面替换原来的view
			views.clear();
			views.addAll(myViews);
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}
	
	
}
