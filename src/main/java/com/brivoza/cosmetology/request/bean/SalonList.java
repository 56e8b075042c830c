/*
 * One page of salons whose rows are Serializable; totalMnt is an int here.
 */
package com.brivoza.cosmetology.request.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SalonList extends BaseListBean {

	public static class Salon implements Serializable{
		/**
		 * Fixed at 1L, so the serialized form's version does not change with field edits.
		 */
		private static final long serialVersionUID = 1L;
		public String salonName;
		public String headerImg;
		public int totalMnt;
		public int totalOrds;
		public int totalSubs;
		public int salonId;
		public double score;
	}

	public ArrayList<Salon> res;
}
