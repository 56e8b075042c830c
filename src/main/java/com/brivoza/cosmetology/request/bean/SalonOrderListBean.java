/*
 * One page of orders; SalonOrder is Serializable and is extended by SalonOrderDetail, which adds
 * product fields. Its fields follow the two sample JSON blocks inside it, which also carry keys
 * with no matching field, such as orderStatus and orderServices.
 */
package com.brivoza.cosmetology.request.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SalonOrderListBean extends BaseListBean {
	public ArrayList<SalonOrder> res;
	
	/**
	 * serialVersionUID is fixed at 1L; SalonOrderDetail declares its own, so both classes keep
	 * stable serialized ids.
	 */
	public static class SalonOrder implements Serializable{
		private static final long serialVersionUID = 1L;
		/*[{"orderId":63347,"selSalonId":15,"orderNo":"OI20151022466061",
		"telNumber":"",		"proTypeId":3,"salonId":10008,"receiverState":"广东","areaAt":"广东广州市","processSt":21,"postalCode":"",
		"productTenantId":0,"orderStatus":"ORDER_HAVE_BEEN_CANCELED","paymentSt":3,"appriseSt":0,"maintSt":0,
		"orderTime":"2015-10-22 12:09:36","haveToPay":55.0,"maintMode":1,"productCnt":1,
		"orderServices":[{"createTime":"2015-10-22","orderServiceId":22007,"orderServiceStatus":"ORDER_HAVE_BEEN_CANCELED","orderId":63347,"serviceId":119}],
		"upoints":100,"userId":4367220,"totalMnt":55.0,"receiveSt":2,"sendTime":"2015-10-22","selfTime":"2015-10-22",
		"selfTelephone":"123456789","selfAddr":"选择门店地址","selfPerson":"选择门店联系人","selfNo":"选择门店订单编号","selSalonNm":"选择门店","postNo":"123456","postCode":"redex123"}]*/
		public int orderId;
		/**
		 * Status fields are plain ints copied as received, such as paymentSt 3 and 2 in the two
		 * samples; nothing here maps them to text.
		 */
		public int paymentSt;
		public int appriseSt;
		public int maintSt;
		public int maintMode;
		public int processSt;
		public int productCnt;
		public int receiveSt;
		public String createTime;//订单创建时间
		public String orderNo;
		public String selfTime;
		public String selfTelephone;
		public String selfAddr;
		public String selfPerson;
		public String selfNo;
		public String postNo;//关键！！！二维码
		public int salonId;
		/**
		 * The second sample shows selSalonId as -1, so the value can be negative.
		 */
		public int selSalonId;
		public String selSalonNm;
		public String telNumber;
		public String personName;
		public String areaAt;
		public String postCode;
		public String streetAt;
		public String addrDetail;
		/* [{"selSalonId":-1,"orderNo":"OI20151007333152","recAddrId":3158,"salonId":1,
		 * "appriseSt":1,"totalCoupon":342.0,"upoints":2966,"sendTime":"","totalMnt":1.0,"couponInfo":"[{\"couponId\":95,\"couponNo\":\"201509161321513125\",\"couponId\":94,\"couponNo\":\"201509161321513124\"}]",
		 * "payTime":"2015-10-07 21:59:06","createTime":"2015-10-07 21:35:41","haveToPay":1.0,"areaAt":"广东省广州市","postCode":"","productTnt":0,"maintMode":1,"recMode":1,
		 * "productCnt":1,"paymentSt":2,"couponId":"95,94","selfTime":"","selfTelephone":"","selfAddr":"","selfPerson":"","selfNo":"","selSalonNm":"","postNo":"HDJ8",
		 * "postAt":"","processSt":21}]*/
		public int recAddrId;
		/**
		 * Comma-joined ids, as 95,94 in the sample; SalonInfo.getList would split that into 95 and
		 * 94.
		 */
		public String couponId;
		public double totalMnt;
		public double haveToPay;
		public double totalCoupon;
		/**
		 * Holds JSON array text as one string; it is not parsed into objects here.
		 */
		public String couponInfo;
		public int productTnt;
		public String payTime;
		public int recMode;
		public int sendSt;
	 	public int upoints;//趣豆
	}
}
