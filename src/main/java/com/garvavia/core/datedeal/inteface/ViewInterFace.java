/*
 * Implementers receive a list of ViewBean records together with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.ViewBean;

import java.util.List;

public interface ViewInterFace {

	public void setView(List<ViewBean> list, int code);
}
