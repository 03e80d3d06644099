/*
 * One callback delivering CommentsBean items, despite the livePagerBeans parameter name, plus a
 * page count and code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.CommentsBean;

import java.util.List;

public interface LiveContentTalkingInterface {

    public void setOnLiveContentTalkingInterface(List<CommentsBean> livePagerBeans,int countpageSize,int code);
}
