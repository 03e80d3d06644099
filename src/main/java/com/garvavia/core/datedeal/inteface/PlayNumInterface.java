/*
 * One callback delivering a list of strings and an int code.
 */
package com.garvavia.core.datedeal.inteface;

import java.util.List;

public interface PlayNumInterface {
	public void setPlayNumber(List<String> playBeans, int code); 
}
