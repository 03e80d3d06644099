/*
 * Implementers receive a list of AdBean records together with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.AdBean;

import java.util.List;

public interface AdvertInterFace {

	public void setAdvert(List<AdBean> list, int code);
}
