/*
 * A detail screen for one salon, passed as the serializable "salon" argument. It shows the salon's
 * name, its header image (IMG_START_URL followed by headerImg) and its rounded score, then loads
 * the sales list and the beautician list at once, each under its own flag. The two tabs share one
 * pull-to-refresh list. Each response builds a fresh adapter and stores it in infos at index 0 or
 * 1, and switching tabs just swaps adapters. Only pull-down is enabled, and it reloads both lists.
 */
package com.brivoza.cosmetology.ui.salon.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.BeautList;
import com.brivoza.cosmetology.request.bean.SaleList;
import com.brivoza.cosmetology.request.bean.SalonList;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.SalonDetailBeautAdapter;
import com.brivoza.cosmetology.ui.adapter.TotalSaleAdapter;
import com.brivoza.cosmetology.ui.salon.SalonOrderFragment;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.brivoza.cosmetology.ui.view.RadioTextTitle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 美容院详情
 */
public class SalonDetailFragment extends BaseFragment implements RadioTextTitle.OnTitleItemClickLisener {
	private static final String[] TITLES = {"销售额","美容师"};
	@ViewInject(R.id.sd_img)private ImageView img;
	@ViewInject(R.id.sd_ratingbar)private RatingBar ratingBar;
	@ViewInject(R.id.sd_radio_title)private RadioTextTitle titleLayout;
	@ViewInject(R.id.sd_name)private TextView nameTv;
	@ViewInject(R.id.sd_list)private PullToRefreshListView list;
	private SalonList.Salon salon;
	/**
	 * Only the adapter slot of each PageInfo is used. One entry is created per item in the type-id
	 * array, and indices 0 and 1 are read, so that array needs at least two items.
	 */
	private ArrayList<SalonOrderFragment.PageInfo> infos;
	/**
	 * The selected tab: 0 sales, 1 beauticians.
	 */
	private int currentIndex;
	
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.salon_detail, null);
	}
	
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		TitleUtil.initTitle(getActivity(), "美容院详情", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		// The salon must be in the arguments; its fields fill the header, and request() uses its
		// salonId.
		salon = (SalonList.Salon) getArguments().getSerializable("salon");
		nameTv.setText(salon.salonName);
		ImageLoader.getInstance().displayImage(RequestConstant.IMG_START_URL + salon.headerImg, img);
		ratingBar.setProgress((int) Math.rint(salon.score));
		infos = new ArrayList<>();
		for (String salonOrderListTitleId : getResources().getStringArray(R.array.salon_order_list_title_id)) {
			infos.add(new SalonOrderFragment.PageInfo());
		}
		
		// Must come after salon is assigned, because both requests use salon.salonId.
		request();
		titleLayout.setTitles(TITLES);
		titleLayout.setOnTitleItemClickLisener(this);
		// An empty placeholder until the sales response replaces it.
		list.setAdapter(new TotalSaleAdapter(getActivity(), false));
		// Pull-up is turned off, which matches the empty onPullUpToRefresh below.
		list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				request();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	@Override
	public void onSuccess(int flag, Object result) {
		super.onSuccess(flag, result);
		// Each of the two responses calls this, so the first one to arrive ends the refresh
		// indicator.
		list.onRefreshComplete();
		switch (flag) {
		// Each new adapter is stored for its tab and shown at once only while that tab is selected.
		case RQEUEST_FLAG_SALON_DETAIL://销售额列表
			SaleList data = (SaleList) result;
			// A new adapter on every response, so a refresh replaces the previous rows completely.
			infos.get(0).adapter = new TotalSaleAdapter(getActivity(), false);
			((TotalSaleAdapter)infos.get(0).adapter).setData(data.res);
			if(currentIndex==0)list.setAdapter(infos.get(0).adapter);
			break;
		case RQEUEST_FLAG_BEAUT_LIST://美容师列表
			BeautList dat = (BeautList) result;
			infos.get(1).adapter = new SalonDetailBeautAdapter(getActivity());
			((SalonDetailBeautAdapter)infos.get(1).adapter).setData(dat.res);
			if(currentIndex==1)list.setAdapter(infos.get(1).adapter);
			break;
		}
	}

	@Override
	public void onFail(int flag, String message) {
		super.onFail(flag, message);
		list.onRefreshComplete();
	}
	@Override
	public void onError(int flag, String code) {
		super.onError(flag, code);
		list.onRefreshComplete();
	}

	@Override
	public void onItemClick(int index) {
		// If the selected tab's response has not arrived yet, its slot is still null, and the list
		// has no adapter until onSuccess sets one.
		currentIndex = index;
		if(index==0){
			list.setAdapter(infos.get(0).adapter);
		}else{
			list.setAdapter(infos.get(1).adapter);
		}
	}
	
	private void request(){
		// The two flags tell the responses apart in onSuccess. The beautician list always
		// requests page 1.
		MyRequest.requestSalonSale(this, RQEUEST_FLAG_SALON_DETAIL, SaleList.class, salon.salonId);
		MyRequest.requestBeautList(this, RQEUEST_FLAG_BEAUT_LIST, BeautList.class, 1, salon.salonId);
	}
}
