/*
 * Shows one salon order's detail page by stacking separately inflated sections into rootLayout, so
 * the order of the add calls is the order on screen. The order itself comes from the fragment
 * arguments, and statues supplies the status labels. onActivityCreated requests the detail, and
 * onSuccess builds the page from the reply. When the detail's maintMode is 0, it adds the number,
 * delivery-type, address (pickup or shipping), product, coupon and button sections. Any other
 * maintMode triggers a second request, and the TuiKuan record it returns replaces the number and
 * address sections. addProductListLayout reads detail, so detail must be set before any section
 * that lists products is built.
 */
package com.brivoza.cosmetology.ui.salon.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.ProductList;
import com.brivoza.cosmetology.request.bean.SalonOrderDetail;
import com.brivoza.cosmetology.request.bean.SalonOrderDetailTuiKuan;
import com.brivoza.cosmetology.request.bean.SalonOrderListBean;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.WebViewActivity;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 美容院订单详情
 * 不同退款状态展现不同的layout
 */
public class SalonOrderDetailFragment extends BaseFragment {

	/**
	 * Filled by ViewUtils.inject in onActivityCreated, so it is null until then, and every add
	 * method depends on that call having run.
	 */
	@ViewInject(R.id.mod_root)
	private LinearLayout rootLayout;
	private SalonOrderListBean.SalonOrder order;
	private SalonOrderDetail detail;
	private SalonOrderDetailTuiKuan tuikuan;
	/**
	 * Labels from R.array.processSt, indexed by order.processSt in addBianhaoLayout.
	 */
	private String[] statues;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.mry_order_detail, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		// The caller must pass a Serializable under "order". With no arguments bundle,
		// getArguments() returns null and this line throws a NullPointerException.
		order = (SalonOrderListBean.SalonOrder) getArguments().getSerializable("order");
		statues = getResources().getStringArray(R.array.processSt);
		// The flag routes the response to the matching case in onSuccess.
		MyRequest.requestSalonOrderDetail(this, RQEUEST_FLAG_SALON_ORDER_DEATIL, SalonOrderDetail.class, order.orderId);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Done in onResume rather than once, so the title and back action are reset each time this
		// fragment comes back, for example after popping back from PingjiaFragment.
		TitleUtil.initTitle(getActivity(), "订单详情", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
	}

	private void addBianhaoLayout() {
		View v = View.inflate(getActivity(), R.layout.mry_order_detail_bianhao,
				null);
		((TextView) v.findViewById(R.id.modb_bianhao)).setText(order.orderNo);
		// Only the upper bound is checked: with five labels, processSt 7 leaves the status view
		// showing whatever the layout holds.
		if(order.processSt<statues.length)
			((TextView) v.findViewById(R.id.modb_status)).setText(statues[order.processSt]);
		((TextView) v.findViewById(R.id.modb_xiadan_time)).setText(order.createTime);
		((TextView) v.findViewById(R.id.modb_jiesuan_time)).setText(order.payTime);
		rootLayout.addView(v);
	}

	private void addBtnsLayout() {
		// The button bar exists only for processSt 30, 4 or 5. Any other status gets no bar at
		// all.
		if(order.processSt == 30|| order.processSt ==4||order.processSt ==5){
			View v = View.inflate(getActivity(), R.layout.mry_order_detail_btns,
					null);
			Button pjBtn = (Button) v.findViewById(R.id.modb_pinjia_btn);
			Button wlBtn = (Button) v.findViewById(R.id.modb_wuliu_btn);
			pjBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Fragment fragment = new PingjiaFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("id", order.orderId);
					fragment.setArguments(bundle);
					// replace swaps the detail out of my_main_layout, and addToBackStack("detail")
					// lets Back restore it.
					getFragmentManager().beginTransaction().addToBackStack("detail").replace(R.id.my_main_layout, fragment).commit();
				}
			});
			wlBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					// postCode and postNo are concatenated into the query string as they are, with
					// no encoding.
					intent.setData(Uri.parse("http://m.kuaidi100.com/index_all.html?type="+order.postCode+"&postid="+order.postNo));
					startActivity(intent);
				}
			});
			// Together with the check above, the pingjia button stays visible only for processSt
			// 5. With processSt 4 and recMode 2, both buttons are hidden but the empty bar is
			// still added.
			if(order.processSt == 30 || order.processSt ==4)pjBtn.setVisibility(View.GONE);
			// recMode 2 is the same value that picks the pickup section in onSuccess.
			if(order.recMode==2)wlBtn.setVisibility(View.GONE);
			// Weight 1 makes the bar take up whatever space rootLayout has left after the earlier
			// sections.
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			rootLayout.addView(v);
		}
		 
	}

	private void addProductListLayout() {
		View v = View.inflate(getActivity(),
				R.layout.mry_order_detail_product_list, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.modp_list);
		((TextView) v.findViewById(R.id.modp_list_count)).setText(order.productTnt+"");
		((TextView) v.findViewById(R.id.modp_total_pricr)).setText(""+order.haveToPay);
		// With a null pList, only the count and total are shown and the list stays empty.
		if(detail.getPList()!=null){
			
			// One params object is shared by every product image, a square whose side is the
			// screen height divided by 9. For example, 1920 / 9 gives 213 px after integer
			// division.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(App.getInstance().screenHeight/9,App.getInstance().screenHeight/9);
			for(ProductList.Product p: detail.getPList()){
				View v1 = View.inflate(getActivity(),
						R.layout.mry_order_detail_product_item, null);
				ImageView img = (ImageView) v1.findViewById(R.id.modpi_img);
				ImageLoader.getInstance().displayImage(p.headerImg, img);
				((TextView) v1.findViewById(R.id.modpi_title)).setText(p.productName);
				((TextView) v1.findViewById(R.id.modpi_price)).setText("￥"+p.price);
				((TextView) v1.findViewById(R.id.modpi_count)).setText("数量x"+p.count);
				img.setLayoutParams(params );
				layout.addView(v1);
			}
		}
		rootLayout.addView(v);
	}

	private void addShouHuoLayout() {
		View v = View.inflate(getActivity(),
				R.layout.mry_order_detail_shouhuo_msg, null);
		((TextView) v.findViewById(R.id.mods_name)).setText(order.personName);
		((TextView) v.findViewById(R.id.mods_address)).setText(order.addrDetail);
		((TextView) v.findViewById(R.id.mods_mobile)).setText(order.telNumber);
		rootLayout.addView(v);
	}
	
	private void addZitiLayout() {
		View v = View.inflate(getActivity(),
				R.layout.mry_order_detail_ziti_msg, null);
		((TextView) v.findViewById(R.id.mods_ziti_name)).setText(order.selfPerson);
		((TextView) v.findViewById(R.id.mods_ziti_address)).setText("自提店铺"+order.selfAddr);
		((TextView) v.findViewById(R.id.mods_ziti_time)).setText("自提时间"+order.selfTime);
		((TextView) v.findViewById(R.id.mods_ziti_mobile)).setText(order.selfTelephone);
		rootLayout.addView(v);
	}

	private void addShouHuoType(){
		View v = View.inflate(getActivity(),
				R.layout.mry_order_detail_shouhuo_type, null);
		((TextView) v.findViewById(R.id.mods_shouhuo_tip)).setText("收货方式");
		((TextView) v.findViewById(R.id.mods_shouhuo_type)).setText(order.recMode==1?"送货到家":"到点自提");
		rootLayout.addView(v);
	}
	
	private void addUseLayout(){
		View v = View.inflate(getActivity(),
				R.layout.mry_order_detail_shouhuo_type, null);
		((TextView) v.findViewById(R.id.mods_shouhuo_tip)).setText("使用优惠券");
		((TextView) v.findViewById(R.id.mods_shouhuo_type)).setText(order.couponInfo);
		rootLayout.addView(v);
	}
	
	private void addTuiHuoLayout(){
		View v = View.inflate(getActivity(),
				R.layout.mry_order_detail_tuihuo, null);
		((TextView) v.findViewById(R.id.tk_bianhao)).setText(tuikuan.orderId+"");
		((TextView) v.findViewById(R.id.tk_status)).setText(getResources().getStringArray(R.array.tuikuan_status)[tuikuan.status]);
		((TextView) v.findViewById(R.id.tk_server)).setText(getResources().getStringArray(R.array.tuikuan_server)[tuikuan.maintMode]);
		((TextView) v.findViewById(R.id.tk_yuanyin)).setText(tuikuan.reason);
		((TextView) v.findViewById(R.id.tk_price)).setText(tuikuan.refundMt);
		((TextView) v.findViewById(R.id.tk_shuoming)).setText(tuikuan.descripe);
		((TextView) v.findViewById(R.id.tk_xiadan_time)).setText(order.createTime);
		((TextView) v.findViewById(R.id.tk_jiesuan_time)).setText(order.payTime);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.tk_imglayout);
		if(tuikuan.picUrls!=null){
			// One full-width, FIT_XY image per comma-separated entry. An empty picUrls still
			// splits into one empty entry, which gives one ImageView with an empty URL.
			for(String img: tuikuan.picUrls.split(",")){
				ImageView iv = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				iv.setLayoutParams(params);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(img, iv);
				layout.addView(iv);
			}
		}
		rootLayout.addView(v);
	}
	
	@Override
	public void onSuccess(int flag, Object result) {
		super.onSuccess(flag, result);
		switch (flag) {
		case RQEUEST_FLAG_SALON_ORDER_DEATIL:
			// Stored first because addProductListLayout reads it, in this case and later in the
			// TuiKuan case, which reuses this same object.
			detail = (SalonOrderDetail)result;
			// maintMode 0 builds the normal order view; any other value asks for the refund record,
			// which the refund case shows.
			if(detail.maintMode==0){
				addBianhaoLayout();
				addShouHuoType();
				if(order.recMode==2)addZitiLayout();
				else addShouHuoLayout();
				addProductListLayout();
				addUseLayout();
				addBtnsLayout();
			}else MyRequest.requestSalonOrderDetailTuiKuan(this, RQEUEST_FLAG_SALON_ORDER_DETAIL_TUIKUAN, SalonOrderDetailTuiKuan.class, order.orderId);
			break;
		// This reply arrives only after the detail reply with a non-zero maintMode, so detail is
		// already set here.
		case RQEUEST_FLAG_SALON_ORDER_DETAIL_TUIKUAN:
			tuikuan = (SalonOrderDetailTuiKuan)result;
			// The tuihuo section shows the order's creation and payment times itself, so no number
			// section or address section is added in this case.
			addTuiHuoLayout();
			addShouHuoType();
			addProductListLayout();
			addUseLayout();
			addBtnsLayout();
			break;
		default:
			break;
		}
	}
}
