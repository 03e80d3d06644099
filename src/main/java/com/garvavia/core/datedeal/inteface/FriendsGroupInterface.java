/*
 * One callback delivering a list of FriendsGroupBean with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.FriendsGroupBean;

import java.util.List;

public interface FriendsGroupInterface {

	public void setOnFriendsGroupInterface(List<FriendsGroupBean> friendsGroupBeans, int code); 
}
