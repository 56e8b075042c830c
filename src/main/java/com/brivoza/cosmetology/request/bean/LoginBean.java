package com.brivoza.cosmetology.request.bean;

/**
 * Fields match the sample keys. telephone is held as a String although the sample shows a number,
 * and imtoken is listed last in the sample.
 */
public class LoginBean {

	/*"createTime": "字符串",
    "telephone": 123456789,
    "updateTime": "字符串",
    "userId": 0,
    "userNo": "字符串",
    "userType": 0,
    "token": "字符串",
    "balance": 0,
    "beautNo": "字符串",
    "beautId": 0,
    "nickName": "字符串",
    "headerImg": "字符串",
    "sex": 0,
    "salonNo": "字符串",
    "salonId": 0,
    "salonName": "字符串",
    "referrer": "推荐人 手机号",
    imtoken*/
	public String imtoken;
	public String createTime;
	public String telephone;
	public String updateTime;
	public String userNo;
	public String token;
	public String beautNo;
	public String nickName;
	public String headerImg;
	public String salonNo;
	public String salonName;
	public String referrer;
	public int sex;
	public int userType;
	public int userId;
	public int salonId;
	public int beautId;
	public double balance;
}
