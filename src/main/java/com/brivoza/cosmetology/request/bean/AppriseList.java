/*
 * One page of reviews, each with text, item score, a picture URLs string and a double score.
 */
package com.brivoza.cosmetology.request.bean;

import java.util.ArrayList;

public class AppriseList extends BaseListBean {

	public static class Apprise {
		public String content;
		public String itemScore;
		public String picUrls;
		public double score;
	}

	public ArrayList<Apprise> res;
}
