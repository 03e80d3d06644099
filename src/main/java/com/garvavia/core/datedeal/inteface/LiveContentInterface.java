/*
 * One callback delivering LivePagerBean items, a page count value and an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.LivePagerBean;

import java.util.List;

public interface LiveContentInterface {

    public void setOnLiveContentInterface(List<LivePagerBean> livePagerBeans,int countpageSize,int code);
}
