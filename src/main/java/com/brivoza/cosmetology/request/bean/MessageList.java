/*
 * One page of messages shaped like the sample JSON inside Message.
 */
package com.brivoza.cosmetology.request.bean;

import java.util.ArrayList;

public class MessageList extends BaseListBean {

	public static class Message {
		/*
		 * [{"messageId":19,"createTime":"2015-09-18","messageSt":1,
		 * "title":"佣金预结算","content":"你已获得预估佣金144.00元","orderNum":1}]
		 */
		public int messageId;
		public int orderNum;
		public String title;
		public String content;
		public String createTime;
		/**
		 * Kept as a String while the sample sends messageSt as the number 1.
		 */
		public String messageSt;
	}

	public ArrayList<Message> res;
}
