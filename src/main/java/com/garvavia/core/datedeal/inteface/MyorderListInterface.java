/*
 * One callback delivering MyGuanzhuListBean items, the same element type MyGuanzhuInterface uses,
 * with total counts.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MyGuanzhuListBean;

import java.util.List;

public interface MyorderListInterface {

	public void setOnMyOrderlistListener(List<MyGuanzhuListBean>  MyGuanzhuListBeans, int totalMemCount,int totalPageCount);
}
