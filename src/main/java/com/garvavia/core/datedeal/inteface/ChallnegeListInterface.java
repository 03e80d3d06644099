/*
 * One callback delivering a list of ChallnegeListBean plus total member and total page counts.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.ChallnegeListBean;

import java.util.List;

public interface ChallnegeListInterface {

	public void setOnChallnegeListInterface(List<ChallnegeListBean>  challnegeListBeans, int totalMemCount,int totalPageCount);
}
