/*
 * Holds a readable message string and an int status that can only be set.
 */
package com.garvavia.core.datedeal.bean;

public class NewsCollectionBean {

	private String msg;
	private int status;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
