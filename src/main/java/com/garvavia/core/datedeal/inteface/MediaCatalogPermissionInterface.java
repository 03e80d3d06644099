/*
 * One callback delivering MediaCatalogPermissionBean items with a member count and an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MediaCatalogPermissionBean;

import java.util.List;

public interface MediaCatalogPermissionInterface {

	
	public void setMediaCatalogPermisiion(List<MediaCatalogPermissionBean> mediaCatalogPermissionBeans,int memCount,int code);
}
