/*
 * Plain record for one comment entry: news title and id, time, commenter, text, comment id, praise
 * count, user image and IP, plus filePath, duration and mediaType. Every field is a string with a
 * getter and a setter. It defines no toString and does not implement Serializable.
 */
package com.garvavia.core.datedeal.bean;

public class PingLunListBean {
	private String newsTitle;// 新闻标题
	private String commentTime;// 评论时间
	private String newsId;
	/**
	 * The field name is all capitals and setIP takes iP; because the two names differ in case, the
	 * assignment without this still sets the field.
	 */
	private String IP;
	private String userImg;
	private String comment_auth;// 评论人
	private String comment_contents;// 评论内容
	/**
	 * Stored as text; nothing here checks that it is set, so a null id passes through unchanged.
	 */
	private String comment_id;// 评论id
	/**
	 * Kept as a string, so sorting or adding to it needs the caller to parse it first.
	 */
	private String comment_praise_count;// 点赞数
	private String filePath;
	/**
	 * Held as text, with no unit or format checked here.
	 */
	private String duration;
	private String mediaType;
	public String getComment_id() {
		return comment_id;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getComment_auth() {
		return comment_auth;
	}
	public void setComment_auth(String comment_auth) {
		this.comment_auth = comment_auth;
	}
	public String getComment_contents() {
		return comment_contents;
	}
	public void setComment_contents(String comment_contents) {
		this.comment_contents = comment_contents;
	}
	public String getNewsTitle() {
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getComment_praise_count() {
		return comment_praise_count;
	}
	public void setComment_praise_count(String comment_praise_count) {
		this.comment_praise_count = comment_praise_count;
	}
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
}
