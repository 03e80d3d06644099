/*
 * Carries one comment: its ids, author, text, time, IP, user picture, related media path and
 * duration, praise count, media type and a position index. Fields are set and read through direct
 * accessors, and toString prints every field except tagPosition.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 查看评论的CommentsBean
 * **/
public class CommentsBean implements Serializable{
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class structure, and
     * changing the fields breaks reading of previously serialized copies.
     */
    private String comment_id;
    private String newsId;
    private String comment_auth;
    private String comment_contents;
    private String newsTitle;
    private String commentTime;
    /**
     * IP is spelled in capitals, so its accessors are getIP and setIP, and the setter parameter iP
     * differs from the field only by case.
     */
    private String IP;
    private String userImg;
    private String filePath;//保存视频图片
    private String duration;//保存视频时长
    private String comment_praise_count; //赞的人数
    private int tagPosition; //下标
    private String mediaType;//0视频 1音频
    /**
     * tagPosition is a primitive int defaulting to 0, so an unset index and index 0 look the same;
     * it is the only field missing from toString.
     */
    public int getTagPosition() {
        return tagPosition;
    }
    public void setTagPosition(int tagPosition) {
        this.tagPosition = tagPosition;
    }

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

    /**
     * The praise count is kept as text, so to add one, parse it with Integer.parseInt, which
     * throws NumberFormatException on null or non-numeric text, then store the new value back as a
     * string.
     */
    public String getComment_praise_count() {
        return comment_praise_count;
    }

    public void setComment_praise_count(String comment_praise_count) {
        this.comment_praise_count = comment_praise_count;
    }

    /**
     * The media type is a string, so compare it with equals("0"), not ==, which checks reference
     * identity.
     */
    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        return "CommentsBean [comment_id=" + comment_id + ", newsId=" + newsId
                + ", comment_auth=" + comment_auth + ", comment_contents="
                + comment_contents + ", newsTitle=" + newsTitle
                + ", commentTime=" + commentTime + ", IP=" + IP + ", userImg="
                + userImg + ", filePath=" + filePath + ", duration=" + duration
                + ", comment_praise_count=" + comment_praise_count
                + ", mediaType=" + mediaType + "]";
    }

}
