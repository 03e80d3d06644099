/*
 * Declares one callback delivering an AddFriendsBean along with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.AddFriendsBean;

public interface AddFriendsInterface {

	public void setOnAddFriendsInterface(AddFriendsBean addFriendsBean, int code); 
	
}
