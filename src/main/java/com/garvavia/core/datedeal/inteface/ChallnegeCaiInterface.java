/*
 * One callback receiving a String result and an int code.
 */
package com.garvavia.core.datedeal.inteface;

public interface ChallnegeCaiInterface {

	public void setOnChallnegeCaiInterface(String result,int code);
}
