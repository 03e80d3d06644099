/*
 * Implementers receive a list of MainJsonBean entries, an int code and a biaoshi int.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface SearchInterFace {

	public void setMainJsonBean(List<MainJsonBean> list, int code, int biaoshi);
}
