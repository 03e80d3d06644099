/*
 * Implementers receive a list of channel groups together with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.ChannelAllDetaBean;

import java.util.List;

public interface DateDealChannelInface {

	public void setChannDate(List<ChannelAllDetaBean> list, int code);
}
