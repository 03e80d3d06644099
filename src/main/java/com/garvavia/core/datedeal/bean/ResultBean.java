/*
 * Holds one message string that can be read and set; it is null until set.
 */
package com.garvavia.core.datedeal.bean;

public class ResultBean {

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
