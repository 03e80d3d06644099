/*
 * One callback receiving a String result and an int code.
 */
package com.garvavia.core.datedeal.inteface;

public interface ChallnegeShangInterface {

	public void setOnChallnegeShangInterface(String result,int code);
}
