/*
 * Single callback reporting a String result with an int code.
 */
package com.garvavia.core.datedeal.inteface;

public interface AddPingLunInterface {
	   /**
	    *  评论接口操作
	    * */
	public void setOnAddPingLun(String result, int code); 
}
