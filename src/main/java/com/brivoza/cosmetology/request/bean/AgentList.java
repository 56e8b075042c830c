/*
 * One page of agent rows, each with salon and beautician names, image path and two double totals.
 */
package com.brivoza.cosmetology.request.bean;

import java.util.ArrayList;

public class AgentList extends BaseListBean {

	public static class Agent {
		public String salonName;
		public String beautName;
		public String headerImg;
		public double totalMnt;
		public double totalperc;
	}

	public ArrayList<Agent> res;
}
