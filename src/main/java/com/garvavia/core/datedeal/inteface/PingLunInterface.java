/*
 * One callback delivering PingLunListBean items; here the code comes before the page count.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.PingLunListBean;

import java.util.List;

public interface PingLunInterface {
	/**
	 * 给出评论列表
	 * */
	public void setOnPingLun(List<PingLunListBean> pingLunListBeans, int code, int countPageSize);
}
