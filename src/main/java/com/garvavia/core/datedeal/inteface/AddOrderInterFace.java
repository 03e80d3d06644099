/*
 * Declares one callback passing a result string and an int code.
 */
package com.garvavia.core.datedeal.inteface;

public interface AddOrderInterFace {
	/**
	 * 创建预定通道
	 * */
	public void setOnAddOrder(String result, int code); 
}
