/*
 * Implementers receive a list of MainJsonBean entries together with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface PhotoInterFace {

	public void setPhoto(List<MainJsonBean> list, int code);
}
