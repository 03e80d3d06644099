/*
 * One callback whose int code comes first, followed by a LivingVideoBean.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.LivingVideoBean;

public interface LivingVideoInterface {

	
	public void setLivingVideo(int code, LivingVideoBean livingVideoBean);
}
