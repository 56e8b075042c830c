/*
 * Parent of the list beans shown, carrying their page count totalPage.
 */
package com.brivoza.cosmetology.request.bean;

public class BaseListBean {
	public int totalPage;
}
