/*
 * Its double res hides BaseBean's String res rather than replacing it.
 */
package com.brivoza.cosmetology.request.bean;

public class PriceBean extends BaseBean {
	public double res;//本周业绩
}
