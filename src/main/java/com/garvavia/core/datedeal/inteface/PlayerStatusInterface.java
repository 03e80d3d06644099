/*
 * Two callbacks: a no-argument status notice and a full-screen switch taking a String flag.
 */
package com.garvavia.core.datedeal.inteface;

public interface PlayerStatusInterface {

	public void setPlayerStatus();
	
	//切屏
    public void setfullcreen(String flag);


}
