/*
 * Lists the strings that the host activity's intent carries under the extra "list", one per row,
 * using the platform's simple_list_item_1 layout. Unlike a popped fragment, the title bar's back
 * control finishes the whole host activity.
 */
package com.brivoza.cosmetology.ui.salon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.util.TitleUtil;

import java.util.ArrayList;

/**
 * 备案号: the filing numbers handed over under "list".
 */
public class BeiAnHaoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The cast in onActivityCreated needs salon_bah's root view to be a ListView; if it isn't,
		// that cast throws ClassCastException.
		return View.inflate(getActivity(), R.layout.salon_bah, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TitleUtil.initTitle(getActivity(), "备案号", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		ArrayList<String> list = getActivity().getIntent().getStringArrayListExtra("list");
		// When the extra is missing the value is null. An empty list then keeps the adapter valid,
		// and the screen simply shows no rows.
		if (list == null) {
			list = new ArrayList<>();
		}
		((ListView) getView()).setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list));
	}
}
