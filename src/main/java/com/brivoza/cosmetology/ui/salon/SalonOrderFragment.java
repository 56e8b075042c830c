/*
 * A tabbed, paged order list. Each tab has a PageInfo that holds its page number, its server type
 * id, its own adapter and its total page count; tab titles and type ids come from two string
 * arrays matched by index. request() asks for the current tab's page and passes the tab index as
 * the request flag, so a response lands in the right PageInfo even after the user switches tabs.
 * Pull-down goes back to page 1 and pull-up moves to the next page. onSuccess replaces or appends
 * rows, and onFail and onError step the page number back.
 */
package com.brivoza.cosmetology.ui.salon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.SalonOrderListBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.SalonOrderListAdapter;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.brivoza.cosmetology.ui.view.RadioTextTitle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 订单管理
 */
public class SalonOrderFragment extends BaseFragment implements RadioTextTitle.OnTitleItemClickLisener {
	@ViewInject(R.id.om_titlelayout)private RadioTextTitle titleLayout;
	@ViewInject(R.id.om_list)private PullToRefreshListView listView;
	private String[] titles;
	/**
	 * Indexed by tab and built from the type-id array, so that array needs at least as many
	 * entries as the title array.
	 */
	private ArrayList<PageInfo> pages;
	/**
	 * Starts at 0, so the first request loads the first tab.
	 */
	private int currentIndex;//当前页面
	
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.order_manager, null);
	}
	
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		
		titleLayout.setShowDivider(true);
		titleLayout.setShowLine(false);
		titleLayout.setOnTitleItemClickLisener(this);
		titles = getResources().getStringArray(R.array.salon_order_list_title);
		titleLayout.setTitles(titles);
		
		initPages();
		// initPages must run first, because request() reads pages.get(currentIndex).
		request();
		
		// This adapter is a placeholder and is not stored in any PageInfo. The first response
		// creates the tab's own adapter and swaps it in.
		listView.setAdapter(new SalonOrderListAdapter(getActivity(), getFragmentManager()));
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pages.get(currentIndex).page = 1;
				request();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before request() so that the next page is sent; a failed
				// response undoes this.
				pages.get(currentIndex).page++;
				request();
			}
		});
	}
	
	private void initPages() {
		pages = new ArrayList<>();
		for (String title : getResources().getStringArray(R.array.salon_order_list_title_id)) {
			PageInfo page = new PageInfo();
			page.page = 1;
			page.type = title;
			pages.add(page);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TitleUtil.initTitle(getActivity(), "订单管理", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
	
	@Override
	public void onItemClick(int index) {
		currentIndex = index;
		// A null adapter means the tab has never loaded, so it is requested. Otherwise its cached
		// adapter and mode are restored without a network call.
		if(pages.get(currentIndex).adapter==null){
			request();
		}else{
			PageInfo info = pages.get(currentIndex);
			// Pull-up is disabled on the last page. For example, page 3 of 3 gives
			// PULL_FROM_START, and page 2 of 3 gives BOTH.
			listView.setMode(info.totalPage==info.page?PullToRefreshBase.Mode.PULL_FROM_START:PullToRefreshBase.Mode.BOTH);
			listView.setAdapter(info.adapter);
		}
	}
	
	@Override
	public void onSuccess(int flag, Object result) {
		super.onSuccess(flag, result);
		listView.onRefreshComplete();
		SalonOrderListBean data = (SalonOrderListBean) result;
		
		// The flag is the tab that asked, so a response that arrives after a tab switch still goes
		// to its own tab; the list shows it only while that tab is current.
		PageInfo info = pages.get(flag);
		info.totalPage = data.totalPage;
		if(flag==currentIndex)listView.setMode(info.totalPage==info.page?PullToRefreshBase.Mode.PULL_FROM_START:PullToRefreshBase.Mode.BOTH);
		if(info.adapter==null){
			info.adapter = new SalonOrderListAdapter(getActivity(), getFragmentManager());
			if(flag==currentIndex)listView.setAdapter(info.adapter);
		}
		// Page 1 replaces the tab's rows, as on a refresh. A later page appends, so pulling up
		// from page 1 to page 2 adds the new rows below the existing ones.
		if(info.page==1){
			((SalonOrderListAdapter)info.adapter).setData(data.res);
		}else{
			((SalonOrderListAdapter)info.adapter).getData().addAll(data.res);
		}
		info.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFail(int flag, String message) {
		super.onFail(flag, message);
		listView.onRefreshComplete();
		// A failed pull-up leaves the tab's page number where it was.
		if(pages.get(flag).page>1)pages.get(flag).page--;
	}
	
	@Override
	public void onError(int flag, String code) {
		super.onError(flag, code);
		listView.onRefreshComplete();
		if(pages.get(flag).page>1)pages.get(flag).page--;
	}

	private void request(){
		PageInfo page = pages.get(currentIndex);
		int pageNum =page.page;
		String type = page.type;
		// True only for the last tab; with four titles, that is index 3.
		boolean isLastTitle = currentIndex==titles.length-1;
		MyRequest.requestSalonOrderList(this, currentIndex, SalonOrderListBean.class, pageNum, type,isLastTitle);
	}

	public static class PageInfo{
		public int page;
		public String type;
		public BaseAdapter adapter;
		public int totalPage;
	}
}
