/*
 * Two callbacks with identical signatures, each taking a SubjectBean list and a count size.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.SubjectBean;

import java.util.List;

public interface SubjectInterFace {
	public void setMain(List<SubjectBean> subjects, int countSize);
	public void setTitle(List<SubjectBean> subjects, int countSize);

}
