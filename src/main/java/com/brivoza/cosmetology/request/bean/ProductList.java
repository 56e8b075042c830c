/*
 * One page of products; SalonOrderDetail.getPList also fills Product objects itself, setting only
 * id, name, count, price and image.
 */
package com.brivoza.cosmetology.request.bean;

import java.util.ArrayList;

public class ProductList extends BaseListBean {

	public static class Product {
		public String productName;
		public int proTypeId;
		public int count;
		public int productId;
		public double price;
		public String proTypeName;
		public String headerImg;
		public String standard;
	}

	public ArrayList<Product> res;
}
