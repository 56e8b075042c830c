/*
 * Shows one tab of a two-tab, pull-to-refresh paged list. `type` picks the server request and the
 * row adapter, and `isLeft` picks which tab's data is asked for. `PagerActivity` and
 * `RightFragment` each create one instance with `isLeft` true and one with false. `request()`
 * sends the call for `currentPage` with a flag, and `onSuccess` switches on that flag: it builds
 * the adapter on the first response, replaces rows for page 1 and appends rows for later pages.
 * The refresh listener raises or resets `currentPage` before each request, and the failure
 * callbacks step it back.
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
import com.brivoza.cosmetology.request.bean.AgentList;
import com.brivoza.cosmetology.request.bean.BaseListBean;
import com.brivoza.cosmetology.request.bean.DividedListBean;
import com.brivoza.cosmetology.request.bean.SaleList;
import com.brivoza.cosmetology.request.bean.YuyueList;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.AgentListAdapter;
import com.brivoza.cosmetology.ui.adapter.DividedAdapter;
import com.brivoza.cosmetology.ui.adapter.MyBaseAdapter;
import com.brivoza.cosmetology.ui.adapter.OrderAdapter;
import com.brivoza.cosmetology.ui.adapter.TotalSaleAdapter;
import com.brivoza.cosmetology.ui.salon.detail.BeautDetailFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 左侧 列表fragment
 */
public class LeftFragment extends BaseFragment {

    /**
     * Pull-down reloads page 1 and pull-up loads the next page; `onSuccess` turns pull-up off on
     * the last page.
     */
    @ViewInject(R.id.osf_list)
    private PullToRefreshListView list;
    /**
     * Null until the first successful response; after that the same adapter keeps the rows of
     * every loaded page.
     */
    private MyBaseAdapter adapter;
    /**
     * Made visible only for the commission, agent and shop-commission lists.
     */
    @ViewInject(R.id.osf_total_divided)
    private TextView totalDividedTv;
    @ViewInject(R.id.lf_nodata_view)
    private TextView noDataView;
    /**
     * One-based page asked for by the next request: reset to 1 on pull-down, raised on pull-up,
     * lowered again when that request fails.
     */
    private int currentPage = 1;

    /**
     * Either a `PagerActivity` `TYPE_` value or `BeautDetailFragment.BEAUT_DETAIL_FENCHENG_LIST`;
     * an unmatched value makes `request()` send nothing.
     */
    private int type;
    /**
     * Meaning depends on `type`: order requests get the negated value, agent requests get level 2
     * or 3, and the other lists get it as is.
     */
    private boolean isLeft;

    /**
     * Read only for `BEAUT_DETAIL_FENCHENG_LIST`; the other order and commission cases use the
     * logged-in user's beautician id.
     */
    private int beautId;

    /**
     * For the framework when it recreates this page; type, isLeft and beautId come back from the
     * saved state.
     */
    public LeftFragment() {
    }

    public LeftFragment(int type,boolean isLeft) {
        super();
        this.type = type;
        this.isLeft = isLeft;
    }

    public LeftFragment(int type,boolean isLeft,int beautId) {
        super();
        this.type = type;
        this.isLeft = isLeft;
        this.beautId = beautId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.order_onserver_f,null);
    }



    /**
     * Fields are injected and saved state restored before `request()`, because `request()` reads
     * `type`, `isLeft` and `beautId`.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.inject(this,getView());
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            isLeft = savedInstanceState.getBoolean("isLeft");
            beautId = savedInstanceState.getInt("beautId");
        }
        request();
        // Both pull directions start enabled; `onSuccess` narrows this to pull-down once the last
        // page is known.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                request();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putBoolean("isLeft", isLeft);
        outState.putInt("beautId", beautId);
    }

    private void request() {
        loading.show();
        switch (type) {
            case PagerActivity.TYPE_E_ORDER:
            case PagerActivity.TYPE_S_ORDER:
                // For example, the left tab (`isLeft` true) sends false and the right tab sends
                // true.
                MyRequest.requestBeautOrderList(this,RQEUEST_FLAG_ORDER, YuyueList.class,isLeft?false:true,currentPage, App.getInstance().currentUser.beautId);
            break;
            case PagerActivity.TYPE_E_DIVIDED:
                MyRequest.requestDividedList(this,RQEUEST_FLAG_DIVIDER, DividedListBean.class,isLeft,currentPage, App.getInstance().currentUser.beautId);
            break;
            case BeautDetailFragment.BEAUT_DETAIL_FENCHENG_LIST:
               MyRequest.requestDividedList(this,RQEUEST_FLAG_DIVIDER,DividedListBean.class,isLeft,currentPage,beautId);
            break;
            case PagerActivity.TYPE_S_TOTAL_SALE:
                // Gives the sales rows a 2-pixel divider; it is set again on every page request.
                list.getRefreshableView().setDividerHeight(2);
                MyRequest.requestSalonTotalSale(this,RQEUEST_FLAG_SALON_TOTAL_SALE, SaleList.class,currentPage,isLeft);
            break;
            case PagerActivity.TYPE_AGENT:
                // The left tab asks for agent level 2 and the right tab for level 3, matching
                // `AGENT_TITLES`.
                MyRequest.requestAgentList(this,RQEUEST_FLAG_AGENT_LIST, AgentList.class,isLeft?2:3,currentPage);
            break;
            // The shop's own commission: no beautician id, so the salon's rows come back.
            case PagerActivity.TYPE_S_DIVIDED:
                totalDividedTv.setVisibility(View.VISIBLE);
                MyRequest.requestDividedList(this,RQEUEST_FLAG_DIVIDER, DividedListBean.class,isLeft,currentPage, 0);
            break;
        }
    }

    @Override
    public void onSuccess(int what, Object result) {
        super.onSuccess(what, result);
        list.onRefreshComplete();
        ArrayList listData = new ArrayList();
        BaseListBean data = (BaseListBean) result;
        // Pull-up stays on only while more pages remain; with 3 total pages, page 2 keeps `BOTH`
        // and page 3 drops to `PULL_FROM_START`. A total of 0 also allows only pull-down.
        list.setMode(data.totalPage != currentPage && data.totalPage != 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        switch (what) {
                // The what values must match the request flags passed in request().
                case RQEUEST_FLAG_SALON_TOTAL_SALE:
                    listData.addAll(((SaleList)result).res);
                    if(adapter==null){
                        adapter=new TotalSaleAdapter(getActivity(),true,isLeft);
                        list.setAdapter(adapter);
                    }
            break;
            case RQEUEST_FLAG_ORDER:
                listData.addAll(((YuyueList)result).res);
                if (adapter == null) {
                    adapter = new OrderAdapter(getActivity());
                    list.setAdapter(adapter);
                }
            break;
            case RQEUEST_FLAG_DIVIDER:
                totalDividedTv.setVisibility(View.VISIBLE);
                listData.addAll(((DividedListBean) result).res);
                if (adapter == null) {
                    adapter = new DividedAdapter(getActivity());
                    list.setAdapter(adapter);
                }
            break;
            case RQEUEST_FLAG_AGENT_LIST:
                totalDividedTv.setVisibility(View.VISIBLE);
                listData.addAll(((AgentList) result).res);
                if (adapter == null) {
                    adapter = new AgentListAdapter(getActivity());
                    list.setAdapter(adapter);
                }
            break;
        }
        // Page 1 replaces all rows, so a pull-down never leaves stale rows; later pages are added
        // to the end of the adapter's list.
        if (listData != null && listData.size() != 0) {
            if (currentPage == 1) {
                adapter.setData(listData);

            } else {
                adapter.getData().addAll(listData);
            }
            adapter.notifyDataSetChanged();
            noDataView.setVisibility(View.GONE);
        }else if (currentPage == 1) {
            // An empty first page shows the empty view; an empty later page keeps the rows shown.
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail(int what, String message) {
        super.onFail(what, message);
        // The refresh indicator must be released on failure too, or it keeps spinning. A failed
        // pull-up leaves the page number where it was, so the next pull-up asks for it again.
        list.onRefreshComplete();
        if (currentPage > 1) currentPage--;
    }

    /**
     * Handled the same way as `onFail`.
     */
    @Override
    public void onError(int what, String e) {
        super.onError(what, e);
        list.onRefreshComplete();
        if (currentPage > 1) currentPage--;
    }

}
