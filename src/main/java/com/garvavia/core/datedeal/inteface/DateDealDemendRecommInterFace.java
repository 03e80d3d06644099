/*
 * Implementers receive a list of MainJsonBean entries, an int code and a biaozhi int.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface DateDealDemendRecommInterFace {

	public void setDemendList(List<MainJsonBean> list, int code, int biaozhi);
}
