/*
 * Holds success, message and filename strings. Success and message have getters; filename can only
 * be set and cannot be read through this class.
 */
package com.garvavia.core.datedeal.bean;

public class UploadedInfo {

	private String success;
	private String message;
	private String filename;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

}
