/*
 * One callback given an int status and an int orientation.
 */
package com.garvavia.core.datedeal.inteface;

public interface ExitFullscreenInterface {
	
	public void setExitFullscreen(int status, int orientation);

}
