/*
 * One callback with a start time, pay level and code; QiandaoInterface reuses its method name.
 */
package com.garvavia.core.datedeal.inteface;

public interface ClickQiandaoInterface {

	public void setOnClickQiandaoListener(String startTime,int paylevel,int code);
	
}
