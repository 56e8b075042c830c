/*
 * Shows the agreement layout inside the current activity and sets that activity's title bar. Its
 * back control pops the fragment back stack, which returns to the previous screen only if this
 * fragment was added with addToBackStack; otherwise there is nothing to pop.
 */
package com.brivoza.cosmetology.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.util.TitleUtil;

/**
 * 用户协议
 */
public class AgreementFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Because the view is inflated without a parent, the container passed in is ignored and
		// the root's XML layout params are not applied.
		return View.inflate(getActivity(), R.layout.login_argeement_f, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TitleUtil.initTitle(getActivity(), "用户协议", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
	}
}
