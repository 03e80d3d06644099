/*
 * Holds one handshake reply as strings, filled through its setters; sendUpRequest returns null
 * instead of this bean whenever getBreakpoints is null.
 */
package com.garvavia.utils;

/**
 * The server's answer to the upload handshake (see SendRequestManager.sendUpRequest).
 */
public class ServerMsgInfo {

	private String filename;
	/**
	 * Kept as the server's text, not a number, so the caller turns it into a byte offset itself.
	 */
	private String breakpoints;
	private String success;
	private String message;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getBreakpoints() {
		return breakpoints;
	}

	public void setBreakpoints(String breakpoints) {
		this.breakpoints = breakpoints;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
