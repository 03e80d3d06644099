/*
 * Result record passed to the login method of UserInterface. It holds status and msg, the user's
 * id, name and session id, an auth string, an avatar path, contentstatus, voicestatus, credit and
 * userImg, all as strings. Every field except userImg has both a getter and a setter. userImg has
 * only a getter, so code that fills the bean through setters leaves it null.
 */
package com.garvavia.core.datedeal.bean;

public class LoginBean {

	/**
	 * A string rather than an int, so callers compare text, not numbers.
	 */
	private String status;
	private String msg;
	private String userId;
	private String username;
	/**
	 * Stored and returned exactly as given; the bean neither copies nor clears it.
	 */
	private String sessionId;
	private String auth;
	private String avatarPath;
	private String contentstatus;
	private String voicestatus;
	/**
	 * Stored as a string, so any arithmetic needs parsing and null handling first.
	 */
	private String credit;
	private String userImg;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getAvatarPath() {
		return avatarPath;
	}

	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}

	public String getContentstatus() {
		return contentstatus;
	}

	public void setContentstatus(String contentstatus) {
		this.contentstatus = contentstatus;
	}

	public String getVoicestatus() {
		return voicestatus;
	}

	public void setVoicestatus(String voicestatus) {
		this.voicestatus = voicestatus;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getUserImg() {
		return userImg;
	}

}
