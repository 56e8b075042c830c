/*
 * Shows the user's messages in a pull-to-refresh list, one page at a time. Pulling down reloads
 * page 1 and pulling up asks for the next page. onSuccess then replaces or extends messageList,
 * which MessageAdapter reads directly, while a fail or error steps the page number back. Each row
 * shows the message text and a relative time built by formateTime.
 */
package com.brivoza.cosmetology.ui.home;

import android.content.ContentResolver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.MessageList;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MessageFragment extends BaseFragment {
    private static final int LAYOUT_ID = R.id.msg_list_layout;
    ContentResolver contentResolver;
    @ViewInject(R.id.msg_list_layout)
    private PullToRefreshListView listView;
    private BaseAdapter adapter;
    /**
     * One-based number of the page last requested.
     */
    private int currentPage = 1;
    private MessageList messageList;
    @ViewInject(R.id.lf_nodata_view)
    private TextView noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_list, container, false);
        // Injection happens here so listView exists before the adapter and refresh listener are
        // set.
        ViewUtils.inject(this, view);
        // The adapter keeps no copy of the data and reads messageList on every call, so each
        // change needs notifyDataSetChanged.
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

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
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.inject(this, getView());
        // The first load asks for page 1.
        request();
    }
    
	// 格式化时间
	private String formateTime(String stringdate) {
		// Turns a "yyyy-MM-dd HH:mm:ss" time into a relative label. A string that fails to parse
		// leaves fasttime at 0, so it is measured from the epoch and shows years.
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long fasttime = 0L;
		try {
			fasttime = sdf.parse(stringdate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Elapsed seconds, e.g. 150 gives "2分钟前" and 7300 gives "2小时前".
		long costtime = (System.currentTimeMillis() - fasttime) / 1000;
		if (costtime < 60) {
			result = "刚刚";
		} else if (costtime < 3600) {
			result = String.valueOf(costtime / 60) + "分钟前";
		} else if (costtime < 86400) {
			result = String.valueOf(costtime / 60 / 60) + "小时前";
		} else {
			// Past one day, calendar fields are compared in turn: year, then month, then day. Only
			// the first field that differs is used, so a message from late one year read early in
			// the next shows "1年前".
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			int currentyear = calendar.get(Calendar.YEAR);
			int currentmonth = calendar.get(Calendar.MONTH);
			int currentday = calendar.get(Calendar.DAY_OF_MONTH);
			int currenthour = calendar.get(Calendar.HOUR_OF_DAY);// 24小时制
			int currentminute = calendar.get(Calendar.MINUTE);
			calendar.setTimeInMillis(fasttime);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int offset = 0;
			offset = currentyear - year;
			if (offset != 0) {
				result = String.valueOf(offset) + "年前";
			} else {
				offset = currentmonth - month;
				if (offset != 0) {
					result = String.valueOf(offset) + "月前";
				} else {
					offset = currentday - day;
					if (offset != 0) {
						result = String.valueOf(offset) + "天前";
					} else {
						result = "刚刚";
					}
				}
			}
		}
		return result;
	}

    /**
     * 请求数据
     */
    private void request() {
        // Flag 100 is sent, but onSuccess does not check the flag.
        MyRequest.requestMessageList(this, 100, MessageList.class, currentPage);
    }


    @Override
    public void onSuccess(int flag, Object result) {
        super.onSuccess(flag, result);
        // The pull indicator is stopped before the result is handled, whatever it holds.
        listView.onRefreshComplete();
        // Page 1 replaces messageList; a later page is added after the rows already listed.
        if (currentPage == 1 || messageList == null) {
            messageList = (MessageList) result;
        } else {
            messageList.res.addAll(((MessageList) result).res);
        }
        // the item count changes in both cases, so the list must always be told
        adapter.notifyDataSetChanged();
        // An empty first page or an empty list shows the no-data view.
        if (messageList == null || messageList.res.size() == 0){
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(int flag, String message) {
        super.onFail(flag, message);
        listView.onRefreshComplete();
        // A failed pull-up leaves the page number where it was.
        if (currentPage > 1) currentPage--;
    }

    @Override
    public void onError(int flag, String code) {
        super.onError(flag, code);
        listView.onRefreshComplete();
        // Same rollback as onFail, so the next pull-up asks for the same page again.
        if (currentPage > 1) currentPage--;
    }

    /** 消息列表适配器 */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero until the first response arrives.
            return messageList == null ? 0 : messageList.res.size();
        }

        @Override
        public MessageList.Message getItem(int position) {
            return messageList == null ? null : messageList.res.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, and their text views are looked up again on every bind.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.message_list_item, null);
            }
            MessageList.Message messageModel = getItem(position);
            if (messageModel != null) {
                TextView message = (TextView) convertView.findViewById(R.id.message);
                TextView time = (TextView) convertView.findViewById(R.id.time);
                message.setText(messageModel.content);
				// The relative time is worked out on each bind, so it moves forward whenever the
				// list redraws.
				time.setText(formateTime(messageModel.createTime));
            }
            return convertView;
        }
    }
}
