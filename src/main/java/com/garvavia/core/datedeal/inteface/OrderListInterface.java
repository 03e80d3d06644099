/*
 * One callback delivering OrderListBean items with total member and page counts.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.OrderListBean;

import java.util.List;

public interface OrderListInterface {

	/***
	 * 显示定制的列表信息
	 * */
	public void setOnOrderListInterface(List<OrderListBean> orderlistBeans,int totalMemCount,int totalPageCount);
}
