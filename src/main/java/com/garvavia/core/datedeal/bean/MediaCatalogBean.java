/*
 * Record of one media item: uploader details, file and thumbnail paths, text content, timing
 * fields and status values, all held as strings. Only fileImg, filePath, dateline, mediaType, id,
 * content, duration and username can be read back. The other ten fields are set-only: uid,
 * converted, news_id, file_id, uploadtype, role, datetime, userImg, check_state and user_role.
 * Every value stays null until its setter runs.
 */
package com.garvavia.core.datedeal.bean;

public class MediaCatalogBean {

	private String uid;
	private String fileImg;
	private String filePath;
	/**
	 * Set-only, so holders of this bean cannot read it through this class; it stays a raw string.
	 */
	private String converted;
	private String dateline;
	private String mediaType;
	private String id;
	private String content;
	private String news_id;
	private String duration;
	private String username;
	private String file_id;
	private String uploadtype;
	private String role;
	private String datetime;
	private String userImg;
	/**
	 * Set-only, like user_role below; nothing in this class reads or interprets either value.
	 */
	private String check_state;
	private String user_role;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFileImg() {
		return fileImg;
	}

	public void setFileImg(String fileImg) {
		this.fileImg = fileImg;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setConverted(String converted) {
		this.converted = converted;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public void setUploadtype(String uploadtype) {
		this.uploadtype = uploadtype;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public void setCheck_state(String check_state) {
		this.check_state = check_state;
	}

	public void setUser_role(String user_role) {
		this.user_role = user_role;
	}

}
