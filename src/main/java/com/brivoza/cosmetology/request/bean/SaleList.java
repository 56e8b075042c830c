/*
 * One page of sales rows: date string dt, salon name and id, and a double total.
 */
package com.brivoza.cosmetology.request.bean;

import java.util.ArrayList;

public class SaleList extends BaseListBean {
	
	public static class SaleBean {
		public String dt;
		public String salonName;
		public int salonId;
		public double totalMnt;
	}
	
	public ArrayList<SaleBean> res;
}
