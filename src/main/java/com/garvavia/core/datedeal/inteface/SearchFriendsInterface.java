/*
 * One callback delivering FriendsGroupBean items, the same type FriendsGroupInterface uses, with a
 * code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.FriendsGroupBean;

import java.util.List;

public interface SearchFriendsInterface {

	public void setOnSearchFriendsInterface(List<FriendsGroupBean> friendsGroupBeans, int code); 
}
