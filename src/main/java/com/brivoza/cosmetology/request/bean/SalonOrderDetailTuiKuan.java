/*
 * Flat record tied to an order by orderId, with maint fields, reason, status, picture URLs, times
 * and a string refundMt.
 */
package com.brivoza.cosmetology.request.bean;

public class SalonOrderDetailTuiKuan {
	public int orderId;
	public String maintNo;
	public int maintId;
	public int maintMode;
	public String reason;
	public String descripe;
	public int status;
	public String picUrls;
	public String createTime;
	public String endTime;
	public String refundMt;
}
