/*
 * One callback delivering RecommendSubject items with an int position, mirroring
 * RecommendInterface.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.RecommendSubject;

import java.util.List;

public interface RecommendSubjectInterface {
	public void setRecommendSubject(List<RecommendSubject> recommendLives,
			int recommendPostion);
}
