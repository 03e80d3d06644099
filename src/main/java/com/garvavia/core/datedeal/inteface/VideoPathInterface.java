/*
 * One no-argument callback with no return value.
 */
package com.garvavia.core.datedeal.inteface;

public interface VideoPathInterface {

	public void setVideoPath();
}
