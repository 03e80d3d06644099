/*
 * Declares a single callback that receives an AdImageBean together with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.bean.AdImageBean;

public interface AdInterface {

	public void setAdimageShow(AdImageBean adImageBean, int code); 
	
}
