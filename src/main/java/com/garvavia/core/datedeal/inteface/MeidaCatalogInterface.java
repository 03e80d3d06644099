/*
 * One callback delivering MediaCatalogBean items, a member count and an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MediaCatalogBean;

import java.util.List;

public interface MeidaCatalogInterface {

	
	public void setMediaCatalog(List<MediaCatalogBean> mediaCatalogBean,
			int memCount, int code);
}
