/*
 * One page of bookings plus totalCnt; each Yuyue row maps its int status codes to text through
 * string arrays in the app resources and builds label-value pairs for display, which getData
 * collects in a fixed order.
 */
package com.brivoza.cosmetology.request.bean;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.ui.R;

import java.io.Serializable;
import java.util.ArrayList;

public class YuyueList extends BaseListBean {

	public static class Yuyue implements Serializable{
		private static final long serialVersionUID = 1L;
		public int paymentSt;
		public int appriseSt;
		public int processSt;
		public int intoSt;
		public int servSt;
		public int servMode;
		public int orderNum;
		public int salonId;
		public int beautId;
		public int subsId;
		public String salonName;
		public String beautName;
		public String telNumber;
		public String nickName;
		public String servTime;
		public String addrDetail;
		public String servName;
		public String headerImg;
		public String areaAt;
		public String streetAt;
		public String servImg;
		public int serviceId;
		/**
		 * Indexes the processSt array directly, so processSt must lie between 0 and the array
		 * length minus one, else ArrayIndexOutOfBoundsException; the other status getters follow
		 * the same rule except getServMode.
		 */
		public String getProcessSt(){
			String[] result = App.getInstance().getResources().getStringArray(R.array.processSt);
			return result[processSt];
		}
		public String getPaymentSt(){
			String[] result;
			result = App.getInstance().getResources().getStringArray(R.array.paymentSt);
			return result[paymentSt];
		}
		public String getServSt(){
			String[] result;		
			result = App.getInstance().getResources().getStringArray(R.array.servSt);
			return result[servSt];
		}
		public String getIntoSt(){
			String[] result;	
			result = App.getInstance().getResources().getStringArray(R.array.intoSt);
			return result[intoSt];
		}
		public String getAppriseSt(){
			String[] result;	
			result = App.getInstance().getResources().getStringArray(R.array.appriseSt);
			return result[appriseSt];
		}
		public String getServMode(){
			String[] result;	
			result = App.getInstance().getResources().getStringArray(R.array.servMode);
			// servMode counts from 1: servMode 3 reads index 2, and 0 or a negative value falls
			// back to index 0 instead of failing.
			return result[servMode>=1?servMode-1:0];
		}
		public String[] getOrderSubsId(){
			return new String[] { "预约单编号", subsId + "" };
		}
		public String[] getOrderStatus(){
			return new String[] { "预约单状态", getProcessSt() };
		}
		/**
		 * Pair getters return null when their value is null, so getData leaves that row out; the
		 * id, status and service type pairs are never null.
		 */
		public String[] getOrderName(){
			return servName == null ? null : new String[] { "预约项目", servName };
		}
		public String[] getServiceType(){
			return new String[] { "服务类型", getServMode() };
		}
		public String[] getOrderServTime(){
			return servTime == null ? null : new String[] { "预约服务时间", servTime };
		}
		public String[] getOrderSalon(){
			return salonName == null ? null : new String[] { "美容院", salonName };
		}
		public String[] getOrderBeaut(){
			return beautName == null ? null : new String[] { "美容师", beautName };
		}
		public String[] getOrderNickName(){
			return nickName == null ? null : new String[] { "客户", nickName };
		}
		public String[] getOrderMobile(){
			return telNumber == null ? null : new String[] { "联系方式", telNumber };
		}
		/**
		 * servMode 3 picks the 接送地址 label and any other mode 服务地址; both return null without
		 * addrDetail.
		 */
		public String[] getOrderAddress(){
			return servMode == 3 ? addrDetail == null ? null : new String[] { "接送地址", addrDetail }
			: addrDetail == null ? null : new String[] { "服务地址", addrDetail };
		}
		/**
		 * Each getter runs twice, once for the null check and once for the add, so status rows
		 * read resources twice. Example: servName and servTime null with servMode 3 gives subsId,
		 * status, service type, then salon, beautician, client, phone and the 接送地址 row if those
		 * are set.
		 */
		public ArrayList<String[]> getData(){
			ArrayList<String[]> data = new ArrayList<String[]>();
			if(getOrderSubsId() != null)
				data.add(getOrderSubsId());
			if(getOrderStatus() != null)
				data.add(getOrderStatus());
			if(getOrderName() != null)
				data.add(getOrderName());
			if(getServiceType() != null)
				data.add(getServiceType());
			if(getOrderServTime() != null)
				data.add(getOrderServTime());
			if(getOrderSalon() != null)
				data.add(getOrderSalon());
			if(getOrderBeaut() != null)
				data.add(getOrderBeaut());
			if(getOrderNickName() != null)
				data.add(getOrderNickName());
			if(getOrderMobile() != null)
				data.add(getOrderMobile());
			if(getOrderAddress() != null)
				data.add(getOrderAddress());
			return data;
		}
	}

	public ArrayList<Yuyue> res;
	public int totalCnt;
}
