/*
 * Both methods return a MainJsonBean. One takes a bean list and a code, the other an id list, and
 * both take biaozhi.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface DateDealMainJsonInterFace {

	public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code, int biaozhi);

	public MainJsonBean setBaseJsonBean(List<String> idlist, int biaozhi);
}
