/*
 * One callback delivering LiveListBean items with a page count value and code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.LiveListBean;

import java.util.List;

public interface LiveListInterface {

	public void setLiveList(List<LiveListBean> livePagerBeans,int countpageSize,int code);
}
