/*
 * One callback delivering a list of MainJsonBean with a total count and a page count.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

public interface CollectionListInterface {

	/**
	 * 用户收藏列表信息
	 * **/

	public void setOnCollectionListInterface(List<MainJsonBean> collections, int totalCount,int pageCont);
}
