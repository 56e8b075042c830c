/*
 * Shows the salon home screen. On creation it sends a home-summary request and a banner request,
 * and onSuccess tells their results apart by flag to fill in the totals and the banner carousel. A
 * banner tap opens that banner's link. Most tappable rows start PagerActivity or ContainerActivity
 * with a "type" extra that picks the screen. resetMsgNum is public so the host can update the
 * unread badge at any time.
 */
package com.brivoza.cosmetology.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.BannerList;
import com.brivoza.cosmetology.request.bean.HomeBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.pager.PagerActivity;
import com.brivoza.lib.view.BannerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SalonHomeFragment extends BaseFragment{

	@ViewInject(R.id.shf_msg_num)
	private TextView msgNumTv;
	@ViewInject(R.id.shf_point)
	private ImageView msgNumBg;
	@ViewInject(R.id.shf_total_money)
	private TextView totalMoneyTv;
	@ViewInject(R.id.shf_divided_money)
	private TextView dividedMoneyTv;
	@ViewInject(R.id.shf_banner)
	private BannerView bannerView;
	/**
	 * Always gives two decimals, so 12.5 shows as 12.50 and 0 as 0.00. Only the total sale uses
	 * it.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Set from the banner response. Positions given to the click listener index into this list, in
	 * the same order getUrls builds the image URLs.
	 */
	private ArrayList<BannerList.Banner> banners;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.shop_home_f, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binds the @ViewInject fields and @OnClick handlers to the inflated view, so it must run
		// before any of those fields is used.
		ViewUtils.inject(this, getView());
		// Both requests run at once and their results can arrive in either order, because each
		// case in onSuccess touches only its own views.
		MyRequest.requestMryHome(this, RQEUEST_FLAG_SALONHOME, HomeBean.class);
		MyRequest.requestBanner(this, RQEUEST_FLAG_BANNER, BannerList.class);
		loading.show();
		
		
		bannerView.setOnPagerItemClick(new BannerView.OnPagerItemClick() {
			
			@Override
			public void onItemClick(int postion) {
				// Opens the link only when isClick is exactly 1 and filelink is set. Any other
				// banner ignores the tap.
				if(banners.get(postion).isClick == 1){
					if(banners.get(postion).filelink != null){
						Uri uri = Uri.parse(banners.get(postion).filelink);  
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
						startActivity(intent);
					}
				}
			}
		});
	}
	
	@OnClick(R.id.shf_total_layout)
	public void clickTotal(View v){
		Intent intent = new Intent(getActivity(), PagerActivity.class);
		intent.putExtra("type", PagerActivity.TYPE_S_TOTAL_SALE);
		startActivity(intent);
	}
	
	@OnClick(R.id.shf_divided_layout)
	public void clickDivided(View v){
		Intent intent = new Intent(getActivity(), PagerActivity.class);
		intent.putExtra("type", PagerActivity.TYPE_S_DIVIDED);
		startActivity(intent);
	}
	
	@OnClick(R.id.shf_yuyue_layout)
	public void clickYuyue(View v){
		Intent intent = new Intent(getActivity(), PagerActivity.class);
		intent.putExtra("type", PagerActivity.TYPE_S_ORDER);
		startActivity(intent);
	}
	
	@OnClick(R.id.shf_order_layout)
	public void clickOrder(View v){
		Intent intent = new Intent(getActivity(), ContainerActivity.class);
		intent.putExtra("type", ContainerActivity.TYPE_SHOP_ORDER);
		startActivity(intent);
	}
	
	@OnClick(R.id.shf_meirongyuan_layout)
	public void clickMeirongyuan(View v){
		Intent intent = new Intent(getActivity(), ContainerActivity.class);
		intent.putExtra("type", ContainerActivity.TYPE_SHOP_MEIRONGYUAN);
		startActivity(intent);
	}
	
	@OnClick(R.id.shf_meirongshi_layout)
	public void clickMeirongshi(View v){
		Intent intent = new Intent(getActivity(), ContainerActivity.class);
		intent.putExtra("type", ContainerActivity.TYPE_SHOP_MEIRONGSHI);
		startActivity(intent);
	}
	
	@OnClick(R.id.shf_kefu_layout)
	public void clickKefu(View v){
		Intent intent = new Intent(getActivity(), ConversationListActivity.class);
		startActivity(intent);
	}

	@Override
	public void onSuccess(int flag, Object result) {
		super.onSuccess(flag, result);
		switch (flag) {
		case RQEUEST_FLAG_SALONHOME:
			HomeBean homeBean = (HomeBean) result;
			// Writes the balance into the app-wide current user, so other screens that read it see
			// this value.
			App.getInstance().currentUser.balance = homeBean.balance;
			totalMoneyTv.setText(df.format(homeBean.totalSale));
			// Joined to an empty string as is, so unlike the total sale it is not forced to two
			// decimals.
			dividedMoneyTv.setText(homeBean.totalSeparate+"");
			break;
		case RQEUEST_FLAG_BANNER:
			BannerList list = (BannerList) result;
			// The list is stored before setUrls so the click listener's positions resolve against
			// the banners now on screen.
			banners = list.res;
			bannerView.setUrls(getUrls());
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the image base URL in front of each banner's fileUrl, in list order, so item i of the
	 * result belongs to banners item i.
	 */
	private ArrayList<String> getUrls() {
		ArrayList<String> urls = new ArrayList<String>();
		for (BannerList.Banner banner : banners) {
			urls.add(RequestConstant.IMG_START_URL +banner.fileUrl);
		}
		return urls;
	}

	/**
	 * Zero hides both the count and its background. Any other value is shown as text, so 3 shows
	 * "3".
	 */
	public void resetMsgNum(int num) {
		if(num == 0){
			msgNumTv.setVisibility(View.INVISIBLE);
			msgNumBg.setVisibility(View.INVISIBLE);
		}else{
			msgNumTv.setText(num+"");
			msgNumBg.setVisibility(View.VISIBLE);
			msgNumTv.setVisibility(View.VISIBLE);
		}
	}
}
