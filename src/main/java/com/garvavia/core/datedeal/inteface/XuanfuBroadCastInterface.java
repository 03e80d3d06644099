/*
 * Callback contract that delivers a XuanfuBroadCastBean together with an integer tag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.XuanfuBroadCastBean;

public interface XuanfuBroadCastInterface {
	public void setXuanfuBroadCastInfo(int tag,XuanfuBroadCastBean xuanfuBroadCastBean);
}
