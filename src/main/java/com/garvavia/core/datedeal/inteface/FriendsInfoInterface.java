/*
 * One callback delivering a single FriendsInfoBean and an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.FriendsInfoBean;

public interface FriendsInfoInterface {

	public void setOnFriendsInfoInterface(FriendsInfoBean friendsInfoBean, int code); 
}
