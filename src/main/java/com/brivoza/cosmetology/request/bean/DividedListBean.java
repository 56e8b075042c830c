/*
 * One page of rows shaped like the sample JSON inside Divided.
 */
package com.brivoza.cosmetology.request.bean;

import java.util.ArrayList;

public class DividedListBean extends BaseListBean {

	public static class Divided {
//		{"subsMnt":80.0,"agentLevel":1,"percentage":0.20,"time":"2015-11-01",
//				"subsNo":"YY20150915004584","orderNum":1,"subsId":36}
		public String time;
		/**
		 * agentLevel and subsMnt are Strings although the sample shows the numbers 1 and 80.0.
		 */
		public String agentLevel;
		public String subsMnt;
		public String subsNo;
		public int orderNum;
		public int subsId;
		public double percentage;
	}
	public ArrayList<Divided> res;
}
