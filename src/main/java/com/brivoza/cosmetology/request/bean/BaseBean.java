/*
 * Holds a String res; PriceBean hides it with a double res.
 */
package com.brivoza.cosmetology.request.bean;

public class BaseBean {
	public String res;
}
