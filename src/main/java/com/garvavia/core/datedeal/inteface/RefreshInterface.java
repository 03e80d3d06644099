/*
 * Two no-argument callbacks, setRefresh and setOnPlayingPause, with no return values.
 */
package com.garvavia.core.datedeal.inteface;

public interface RefreshInterface {

	public void setRefresh();
	
	
	public void setOnPlayingPause();
}
