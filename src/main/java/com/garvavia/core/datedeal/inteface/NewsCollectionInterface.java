/*
 * One callback delivering a single NewsCollectionBean and an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.NewsCollectionBean;

public interface NewsCollectionInterface {
	
	public void setOnNewsCollectionInterface(NewsCollectionBean newsCollectionBean, int code); 

}
