/*
 * Implementers receive either a list of history beans or a single MainJsonBean, each with an int
 * code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.HistoryBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface HistoryInterFace {

	public void setHistory(List<HistoryBean> list, int code);

	public void setNewsContent(MainJsonBean bean, int code);
}
