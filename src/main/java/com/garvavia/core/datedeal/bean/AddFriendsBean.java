/*
 * Holds a message and an int status; the message can be read back, but the status has only a
 * setter.
 */
package com.garvavia.core.datedeal.bean;

public class AddFriendsBean {

	private String message;
	private int status;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
