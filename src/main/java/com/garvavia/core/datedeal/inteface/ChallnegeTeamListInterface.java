/*
 * One callback delivering a list of ChallnegeTeamListBean with total member and page counts.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.ChallnegeTeamListBean;

import java.util.List;

public interface ChallnegeTeamListInterface {

	public void setOnChallnegeTeamList(List<ChallnegeTeamListBean> challnegeTeamListBeans, int totalMemCount,int totalPageCount);
}
