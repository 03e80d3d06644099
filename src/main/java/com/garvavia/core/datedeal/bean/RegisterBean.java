/*
 * Holds a status and a message as strings, each readable and settable, with no checks.
 */
package com.garvavia.core.datedeal.bean;

public class RegisterBean {

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
