/*
 * One callback delivering a ChallnegeHeadDetailBean and an int code; the method is spelled steOn,
 * not setOn.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.ChallnegeHeadDetailBean;

public interface ChallnegeHeadDetailInterface {

	/**
	 *   显示挑战赛头部的数据
	 * */
	public void steOnChallnegeHeadDetail(ChallnegeHeadDetailBean challnegeHeadDetail, int code);
}
