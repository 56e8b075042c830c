/*
 * One page of banners: click URL, text, string timestamps, file link and URL, title, and int id,
 * order, click flag and type.
 */
package com.brivoza.cosmetology.request.bean;

import java.util.ArrayList;

public class BannerList extends BaseListBean {

	public static class Banner {
		public String clickUrl;
		public String content;
		public String createTime;
		public String updateTime;
		public String filelink;
		public String fileUrl;
		public String title;
		public int fileId;
		public int fileOrd;
		public int isClick;
		public int fileType;//1:文档 2：视频 3：音频
	}

	public ArrayList<Banner> res;
}
