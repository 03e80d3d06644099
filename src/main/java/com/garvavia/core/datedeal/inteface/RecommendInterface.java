/*
 * One callback delivering RecommendLive items together with an int position value.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.RecommendLive;

import java.util.List;

public interface RecommendInterface {

	public void setRecommendLive(List<RecommendLive> recommendLives,
			int recommendPostion);
}
