package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the list adapters: rows come from data, which is null until setData.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList data;

	public MyBaseAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public ArrayList getData() {
		return data;
	}

	public void setData(ArrayList data) {
		this.data = data;
	}
}
