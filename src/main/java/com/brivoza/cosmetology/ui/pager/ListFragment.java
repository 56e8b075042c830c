/*
 * Shows a single pull-to-refresh paged list, with no tabs. `type` chooses whether it lists one
 * beautician's orders, salons, the beauticians of the current user's salon, or salon products.
 * `request()` asks for `currentPage`, and `onSuccess` creates the matching adapter on the first
 * response, then replaces rows on page 1 or appends rows for later pages. `onResume` puts back an
 * existing adapter and, for two of the types, sets the title bar.
 */
package com.brivoza.cosmetology.ui.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.BaseListBean;
import com.brivoza.cosmetology.request.bean.BeautList;
import com.brivoza.cosmetology.request.bean.ProductList;
import com.brivoza.cosmetology.request.bean.SalonList;
import com.brivoza.cosmetology.request.bean.YuyueList;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.ContainerActivity2;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.BeautListAdapter;
import com.brivoza.cosmetology.ui.adapter.CommodityAdapter;
import com.brivoza.cosmetology.ui.adapter.MyBaseAdapter;
import com.brivoza.cosmetology.ui.adapter.OrderAdapter;
import com.brivoza.cosmetology.ui.adapter.SalonListAdapter;
import com.brivoza.cosmetology.ui.salon.detail.BeautDetailFragment;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ListFragment extends BaseFragment{

    @ViewInject(R.id.lf_list)
    private PullToRefreshListView list;
    /**
     * Null until the first successful response; after that it holds every page loaded so far.
     */
    private MyBaseAdapter adapter;
    /**
     * One-based page for the next request: reset to 1 on pull-down, raised on pull-up, lowered on
     * a failed pull-up.
     */
    private int currentPage=1;
    @ViewInject(R.id.lf_nodata_view)
    private TextView noDataView;

    /**
     * Either a `ContainerActivity` or `ContainerActivity2` type or
     * `BeautDetailFragment.BEAUT_DETAIL_ORDER_LIST`; an unmatched value sends no request.
     */
    private int type;

    /**
     * Used only by the two order-list types.
     */
    private int beautId;

    /**
     * For the framework when it recreates this page; type and beautId come back from the saved
     * state.
     */
    public ListFragment() {
    }

    public ListFragment(int type) {
        this.type = type;
    }

    public ListFragment(int type,int beautId){
        this.type=type;
        this.beautId=beautId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.list_f,null);
    }

    /**
     * The refresh listener is set before the first request, so a pull made while it is loading is
     * already handled.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.inject(this,getView());
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage=1;
                request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                request();
            }
        });
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            beautId = savedInstanceState.getInt("beautId");
        }
        // For this type the intent's value replaces both the constructor value and the restored
        // value; it falls back to 0 when the extra is absent.
        if(type==ContainerActivity2.TYPE_SHOP_BEAUT_DETAIL){
            // The beautician whose orders these are comes with the intent.
            beautId=getActivity().getIntent().getIntExtra("beautId",0);
        }
        request();
    }



    /**
     * Puts an existing adapter back on the list, so rows that were already loaded show again;
     * before the first response the adapter is null and this step is skipped.
     */
    @Override
    public void onResume() {
        if(adapter!=null){
            list.setAdapter(adapter);
        }
        super.onResume();
        switch(type){
            case ContainerActivity2.TYPE_SHOP_BEAUT_DETAIL:
                TitleUtil.initTitle(getActivity(),"订单列表",onClickListener);
            break;
            case ContainerActivity.TYPE_SHOP_MEIRONGYUAN:
                TitleUtil.initTitle(getActivity(),"美容院管理",onClickListener);
            break;
        }
    }

    /**
     * Back button of the title bar: it closes the whole host activity, not just this fragment.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putInt("beautId", beautId);
    }

    private void request(){
        loading.show();
        switch (type){
            case ContainerActivity2.TYPE_SHOP_BEAUT_DETAIL:
            case BeautDetailFragment.BEAUT_DETAIL_ORDER_LIST:
                // Sends false, which is the value `LeftFragment` sends for its left tab.
                MyRequest.requestBeautOrderList(this,RQEUEST_FLAG_ORDER, YuyueList.class,false,currentPage,beautId);
                break;
            case ContainerActivity.TYPE_SHOP_MEIRONGYUAN:
                MyRequest.requestSalonList(this, RQEUEST_FLAG_SALON_LIST, SalonList.class, currentPage);
            break;
            case ContainerActivity.TYPE_SHOP_MEIRONGSHI:
                MyRequest.requestBeautList(this, RQEUEST_FLAG_BEAUT_LIST, BeautList.class, currentPage, App.getInstance().currentUser.salonId);
            break;
            case ContainerActivity.TYPE_SHOP_COMMODITY:
                // Needs arguments holding an `isDay` boolean; none of the constructors set them,
                // so whoever creates this fragment must call `setArguments`.
                MyRequest.requestSalonProducts(this, RQEUEST_FLAG_SALON_PRODUCTS, ProductList.class,getArguments().getBoolean("isDay"), currentPage);
            break;
        }
        loading.show();
    }

    @Override
    public void onSuccess(int what, Object result) {
        super.onSuccess(what, result);
        list.onRefreshComplete();
        // Pull-up stays on only while `totalPage` is above the current page; on the last page, or
        // when `totalPage` is 0, only pull-down remains.
        list.setMode(((BaseListBean) result).totalPage != currentPage && ((BaseListBean) result).totalPage != 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        ArrayList data=new ArrayList();
        // The what values match the request flags in request().
        switch (what){
            case RQEUEST_FLAG_SALON_LIST:
                if (adapter == null) {
                    adapter = new SalonListAdapter(getActivity(),getFragmentManager());
                    list.setAdapter(adapter);
                }
                data=((SalonList)result).res;
            break;
            case RQEUEST_FLAG_ORDER:
                if (adapter == null) {
                    adapter = new OrderAdapter(getActivity());
                    list.setAdapter(adapter);
                }
                data=((YuyueList)result).res;
            break;
            case RQEUEST_FLAG_BEAUT_LIST:
                if (adapter == null) {
                    adapter = new BeautListAdapter(getActivity());
                    list.setAdapter(adapter);
                }
                data=((BeautList)result).res;
            break;
            case RQEUEST_FLAG_SALON_PRODUCTS:
                if(adapter==null){
                    adapter=new CommodityAdapter(getActivity());
                    list.setAdapter(adapter);
                }
                data=((ProductList)result).res;
            break;
        }
        // An empty page 1 hides the list and shows the empty view. A later page is appended, or
        // ignored when its list is null.
        if (currentPage == 1) {
            if (data != null && data.size() != 0) {
                adapter.setData(data);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                list.setVisibility(View.INVISIBLE);
            }

        } else if (data != null) {
            adapter.getData().addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(int what, String message) {
        super.onFail(what, message);
        // The refresh indicator is released here too, or it keeps spinning. A failed pull-up
        // leaves the page number where it was, so the next pull-up asks for it again.
        list.onRefreshComplete();
        if (currentPage > 1) currentPage--;
    }

    @Override
    public void onError(int what, String e) {
        super.onError(what, e);
        list.onRefreshComplete();
        if (currentPage > 1) currentPage--;
    }
}
