package com.brivoza.cosmetology.request.bean;

import java.util.ArrayList;

public class SalonInfo {
	public String cpbaStr;//化妆品备案凭证
	public String personName;
	public String certNum;//实名认证号码
	public String busiUrls;//营业执照图片
	public String certUrls;

	public String cpjcUrls;//产品检查报告
	public String gcxkUrls;
	public String gcwsUrls;//公共场所卫生许可证
	public String gcyyUrls;

	/**
	 * Splits on commas. Null or empty input gives an empty list, never null.
	 */
	public static ArrayList<String> getList(String str) {
		ArrayList<String> arrayList = new ArrayList<String>();
		if(str != null && str.length() > 0){
			String[] strs = str.split(",");
			for (String s:strs) {
				arrayList.add(s);
			}
		}
		return arrayList;
	}
}
