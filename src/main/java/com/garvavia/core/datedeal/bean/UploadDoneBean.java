/*
 * Holds success and message strings; success can be read back, but message can only be set.
 */
package com.garvavia.core.datedeal.bean;

public class UploadDoneBean {

	private String success;
	private String message;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
