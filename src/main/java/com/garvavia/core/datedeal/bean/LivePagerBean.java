/*
 * Serializable record of one entry, with text content, timestamps, display styling, media file
 * references and the posting user's details. Most fields have both a getter and a setter;
 * datetime, file_id, news_id, id and uid can only be set. Values are stored as given without
 * checks, so getters return null for unset strings and 0 for unset ints.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

public class LivePagerBean implements Serializable {

	private String content;
	private String dateline;
	private String datetime;
	/**
	 * Held as a string, so its format is whatever the producer supplied; nothing here parses it.
	 */
	private String textColor;
	/**
	 * An int, not a boolean; it is 0 until set, and any value is accepted.
	 */
	private int textBold;
	private String file_id;
	private String news_id;
	private String id;
	private String uid;
	private String mediaType;
	/**
	 * Defaults to 0 when never set; no range is enforced.
	 */
	private int tagPosition;
	private String filePath;
	private String fileImg;
	private String username;
	private String userImg;
	private String role;
	/**
	 * A string, so callers that need a number must parse it and handle null first.
	 */
	private String duration;
	private String link;
	private String user_type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public int getTextBold() {
		return textBold;
	}

	public void setTextBold(int textBold) {
		this.textBold = textBold;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public int getTagPosition() {
		return tagPosition;
	}

	public void setTagPosition(int tagPosition) {
		this.tagPosition = tagPosition;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileImg() {
		return fileImg;
	}

	public void setFileImg(String fileImg) {
		this.fileImg = fileImg;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

}
