/*
 * Flat record of salon and branch ids and names, image path, score, totals, balance and counts.
 */
package com.brivoza.cosmetology.request.bean;

public class HomeBean{
	public int salonId;
	public String salonName;
	public int branchId;
	public String branchName;
	public String headerImg;
	public double score;
	public double totalSale;
	public double balance;
	public int totalSubs;
	public int totalSeparate;
	public int profitCnt;
}
