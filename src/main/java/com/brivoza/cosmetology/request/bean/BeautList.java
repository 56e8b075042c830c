/*
 * One page of beauticians with nickname, image path, score, ids and int counts such as orderNum
 * and totalSubs.
 */
package com.brivoza.cosmetology.request.bean;

import java.util.ArrayList;

public class BeautList extends BaseListBean {

	public static class Beaut {
		public String nickName;
		public String headerImg;
		public double score;
		public int beautId;//美容师id，列表传参用
		public int orderNum;
		public int totalperc;
		public int salonId;
		public int totalSubs;
		public int isConcern;//0：未关注；1：已关注
	}

	public ArrayList<Beaut> res;
}
