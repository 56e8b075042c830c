/*
 * Turns pipe-separated product fields on an order into Product objects.
 */
package com.brivoza.cosmetology.request.bean;

import com.brivoza.cosmetology.request.RequestConstant;

import java.util.ArrayList;

public class SalonOrderDetail extends SalonOrderListBean.SalonOrder {
	private static final long serialVersionUID = 1L;

	private String productId;
	private String productName;
	private String price;
	private String headerImg;
	private String count;

	/**
	 * Splits each field on a literal | and pairs the i-th parts; all five must be non-null with at
	 * least as many parts as productId, or it throws. Example: productId 3|7 and count 1|2 give
	 * two products, the second with id 7 and count 2.
	 */
	public ArrayList<ProductList.Product> getPList() {
		ArrayList<ProductList.Product> list = new ArrayList<ProductList.Product>();
		for (int i = 0; i < productId.split("\\|").length; i++) {
			ProductList.Product p = new ProductList.Product();
			p.productId = Integer.parseInt(productId.split("\\|")[i]);
			p.productName = productName.split("\\|")[i];
			p.count = Integer.parseInt(count.split("\\|")[i]);
			p.price = Double.parseDouble(price.split("\\|")[i]);
			p.headerImg = RequestConstant.IMG_START_URL + headerImg.split("\\|")[i];
			list.add(p);
		}
		return list;
	}
}
