/*
 * One callback delivering a list of OrderDetailBean with total member and page counts.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.OrderDetailBean;

import java.util.List;

public interface OrderDetailListInterface {

	/***
	 * 显示定制的具体信息
	 * */
	public void setOnOrderdetailListInterface(List<OrderDetailBean> myorderDetailBeans,int totalMemCount,int totalPageCount);
}
