/*
 * Record of fourteen strings: parise, duration, content, id, uid, filePath, file_id, playnum,
 * hascontent, dateline, type, datetime, uesrImg and userName. Nine of them can be read back; uid,
 * file_id, hascontent, type and datetime can only be set. Nothing is checked or converted, so each
 * getter returns exactly what was set, or null.
 */
package com.garvavia.core.datedeal.bean;

public class MyVoiceBean {

	private String parise;
	private String duration;
	private String content;
	private String id;
	private String uid;
	private String filePath;
	private String file_id;
	/**
	 * A string, so callers that need a count must parse it and handle null.
	 */
	private String playnum;
	private String hascontent;
	private String dateline;
	private String type;
	private String datetime;
	/**
	 * The field and its accessors are spelled uesrImg, so code that looks for a userImg name will
	 * not find them here.
	 */
	private String uesrImg;
	private String userName;

	public String getParise() {
		return parise;
	}

	public void setParise(String parise) {
		this.parise = parise;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public String getPlaynum() {
		return playnum;
	}

	public void setPlaynum(String playnum) {
		this.playnum = playnum;
	}

	public void setHascontent(String hascontent) {
		this.hascontent = hascontent;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getUesrImg() {
		return uesrImg;
	}

	public void setUesrImg(String uesrImg) {
		this.uesrImg = uesrImg;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
