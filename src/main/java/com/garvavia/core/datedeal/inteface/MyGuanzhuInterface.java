/*
 * One callback delivering MyGuanzhuListBean items with member and page counts.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MyGuanzhuListBean;

import java.util.List;

public interface MyGuanzhuInterface {

	public void setOnMyGuanzhu(List<MyGuanzhuListBean> myGuanzhuListBeans,
			int memberCount, int pageCount);
}
