/*
 * One callback delivering a list of JifenBean with total member and page counts.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.JifenBean;

import java.util.List;

/**
 * 积分列表接口
 * */
public interface JifenInterface {
	public void setOnJifenInterface(List<JifenBean> jifens,
			int totalMemCount, int totalPageCount);
}
