/*
 * Shared constants for the request layer: two server base URLs, an image URL prefix read from a
 * system property once when the interface initializes, a fixed id string, a boolean switch and
 * integer request flags.
 */
package com.brivoza.cosmetology.request;

public interface RequestConstant {
	/**
	 * A compile-time constant, so Java inlines false into every class that reads it; those classes
	 * must be recompiled after a change.
	 */
	public static final boolean ISDUBUG = false;
	//调试
	public static final String DEBUG_URL = "http://203.0.113.10:8080/beauty/";
	/**
	 * Prefix for relative image paths; SalonOrderDetail.getPList puts it in front of each
	 * headerImg entry. A setting: the system property cosmetology.img.url.
	 */
	public static final String IMG_START_URL = System.getProperty("cosmetology.img.url", "http://203.0.113.10:8081/");
	public static final String IM_KEFU_ID = "KEFU144610010026749";
	//发布
	public static final String RELEASE_URL = "http://203.0.113.20:8080/beauty/";
	/**
	 * Each request flag is a distinct int from 1 to 19; a new flag needs a value not already
	 * taken.
	 */
	public static final int RQEUEST_FLAG_REGIST = 1;
	public static final int RQEUEST_FLAG_GETCODE = 2;
	public static final int RQEUEST_FLAG_LOGIN = 3;
	public static final int RQEUEST_FLAG_RESETPWD = 4;
	public static final int RQEUEST_FLAG_SALONHOME = 5;
	public static final int RQEUEST_FLAG_BEAUTHOME = 6;
	public static final int RQEUEST_FLAG_ORDER = 7;
	public static final int RQEUEST_FLAG_DIVIDER = 8;
	public static final int RQEUEST_FLAG_BEAUT_LIST = 9;
	public static final int RQEUEST_FLAG_BANNER = 10;
	public static final int RQEUEST_FLAG_SALON_ORDER_LIST = 11;
	public static final int RQEUEST_FLAG_SALON_ORDER_DEATIL = 12;
	public static final int RQEUEST_FLAG_SALON_ORDER_DETAIL_TUIKUAN = 13;
	public static final int RQEUEST_FLAG_CHECK_VERSION = 14;
	public static final int RQEUEST_FLAG_SALON_LIST = 15;
	public static final int RQEUEST_FLAG_SALON_DETAIL = 16;
	public static final int RQEUEST_FLAG_SALON_TOTAL_SALE = 17;
	public static final int RQEUEST_FLAG_SALON_PRODUCTS = 18;
	public static final int RQEUEST_FLAG_AGENT_LIST = 19;
}
