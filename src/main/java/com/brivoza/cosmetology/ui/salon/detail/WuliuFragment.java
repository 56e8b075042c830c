/*
 * Shows a logistics timeline. It inflates wuliu_f, injects layout, sets a title whose back action
 * pops the back stack, and appends three rows built by newView. The rows carry fixed text and
 * times written in the code, not data from any request.
 */
package com.brivoza.cosmetology.ui.salon.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WuliuFragment extends BaseFragment {

	@ViewInject(R.id.wf_layout)
	private LinearLayout layout;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.wuliu_f, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		// Set once in onActivityCreated, so the title is not re-applied when the fragment resumes.
		TitleUtil.initTitle(getActivity(), "物流信息", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
		// Rows appear top to bottom in the order they are added, and layout must already be
		// injected by the line above.
		layout.addView(newView("SVN上面有的，跟接口文档一个目录下，《可以调用的接口.txt》，你能拿到不？", "2015-05-14 23:21"));
		layout.addView(newView("SVN上面有的，跟接口文档一个目录下，《可以调用的接口.txt》，你能拿到不？", "2015-05-14 23:22"));
		layout.addView(newView("SVN上面有的，跟接口文档一个目录下，《可以调用的接口.txt》，你能拿到不？", "2015-05-14 23:23"));
	}

	/**
	 * Inflates a fresh wuliu_item with no parent on each call and returns it unattached, so the
	 * caller has to add it to a container.
	 */
	private View newView(String msg,String time) {
		View v = View.inflate(getActivity(), R.layout.wuliu_item, null);
		((TextView) v.findViewById(R.id.wi_text)).setText(msg);
		((TextView) v.findViewById(R.id.wi_time)).setText(time);
		return v;
	}
}
