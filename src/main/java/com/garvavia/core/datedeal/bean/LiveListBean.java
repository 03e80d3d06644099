/*
 * Serializable record of one entry in a live listing: eight string fields with getters, setters
 * and a toString that prints all of them.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * changing the fields can stop earlier serialized instances from loading.
 */
public class LiveListBean implements Serializable{
	private String radioInputStream;
	private String subTitle;// 主播名称
	private String startDate;// 直播开始时间
	private String newsId;
	/**
	 * Held as a string, not an int as in MainJsonBean, so any counting or sorting by it needs the
	 * caller to parse it first.
	 */
	private String clickCount;// 在线听
	private String startStatus;// 直播状态
	private String news_title;// 直播主题
	private String news_host_id;
	/**
	 * Fields print in a different order from their declaration, with radioInputStream and
	 * news_host_id at the end.
	 */
	@Override
	public String toString() {
		return "LiveListBean [subTitle=" + subTitle + ", startDate="
				+ startDate + ", newsId=" + newsId + ", clickCount="
				+ clickCount + ", startStatus=" + startStatus + ", news_title="
				+ news_title + ", radioInputStream=" + radioInputStream + ", news_host_id=" + news_host_id +"]";
	}
	public String getRadioInputStream() {
		return radioInputStream;
	}
	public void setRadioInputStream(String radioInputStream) {
		this.radioInputStream = radioInputStream;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getClickCount() {
		return clickCount;
	}
	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}
	public String getStartStatus() {
		return startStatus;
	}
	public void setStartStatus(String startStatus) {
		this.startStatus = startStatus;
	}
	public String getNews_title() {
		return news_title;
	}
	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}
	public String getNews_host_id() {
		return news_host_id;
	}
	public void setNews_host_id(String news_host_id) {
		this.news_host_id = news_host_id;
	}
}
