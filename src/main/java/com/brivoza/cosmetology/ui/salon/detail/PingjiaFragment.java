/*
 * Shows the details of one service evaluation. On creation it sets a title whose back action pops
 * the fragment back stack, requests evaluations for the "id" argument and shows the loading
 * indicator. onSuccess keeps only the first evaluation returned, and initViews fills the rating,
 * the text, the image grid and three item labels from it. If no evaluation came back, the views
 * stay as inflated.
 */
package com.brivoza.cosmetology.ui.salon.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.bean.AppriseList;
import com.brivoza.cosmetology.request.bean.SalonInfo;
import com.brivoza.cosmetology.ui.BaseFragment;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.ImagesAdapter;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 服务评价页面
 */
public class PingjiaFragment extends BaseFragment {
	@ViewInject(R.id.pf_desc)private TextView descTv;
	@ViewInject(R.id.pf_rt1)private RatingBar ratingBar1;
	@ViewInject(R.id.pf_pj1)private TextView pj1;
	@ViewInject(R.id.pf_pj2)private TextView pj2;
	@ViewInject(R.id.pf_pj3)private TextView pj3;
	@ViewInject(R.id.pf_pj_text_layout)private TextView pjTextLayout;
	@ViewInject(R.id.pf_grid)private GridView gridView;
	private AppriseList.Apprise data;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.pingjia_f, null);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		TitleUtil.initTitle(getActivity(), "评价详情", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		
		// The id is read with getInt, so a missing "id" key gives 0, and it is sent as a string.
		MyRequest.requestApprise(this, 1, AppriseList.class, getArguments().getInt("id")+"");
		loading.show();
	}
	
	@Override
	public void onSuccess(int flag, Object result) {
		super.onSuccess(flag, result);
		AppriseList appriseList = (AppriseList) result;
		if(appriseList.res!=null&&appriseList.res.size()>0)data = appriseList.res.get(0);
		initViews();
	}

	private void initViews() {
		// no evaluation returned
		if(data==null)return;
		// The score is rounded with rint, which sends halves to the even neighbour: 3.5 becomes 4,
		// 4.5 becomes 4 and 4.6 becomes 5. The result is used as the bar's progress.
		ratingBar1.setProgress( (int) Math.rint(data.score));
		descTv.setText( data.content==null?"":data.content);
		ImagesAdapter adapter = new ImagesAdapter(getActivity(), false);
		adapter.setImgs(SalonInfo.getList(data.picUrls));
		gridView.setAdapter(adapter);
		if(data.itemScore==null){
			pjTextLayout.setVisibility(View.GONE);
		}else{
			// itemScore is split on dashes. With exactly three parts, each "1" shows its label;
			// for example, "1-0-1" shows pj1 and pj3 and makes pj2 INVISIBLE, which keeps its
			// space. Any other count hides the whole block.
			String[] scores = data.itemScore.split("-");
			if(scores.length==3){
				pj1.setVisibility("1".equals(scores[0])?View.VISIBLE:View.INVISIBLE);
				pj2.setVisibility("1".equals(scores[1])?View.VISIBLE:View.INVISIBLE);
				pj3.setVisibility("1".equals(scores[2])?View.VISIBLE:View.INVISIBLE);
			}else{
				pjTextLayout.setVisibility(View.GONE);
			}
		}
	}
}
