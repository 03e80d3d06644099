/*
 * Carries one recommended live item as ten String fields, each with a getter and setter, and no
 * other logic. Click counts, times and the start status are kept as unparsed text, so any numeric
 * or date handling happens in callers. RecommendInterface hands lists of this type to implementers
 * together with a position value.
 */
package com.garvavia.core.datedeal.bean;

public class RecommendLive {

	private String newsId;

	private String clickCount;

	private String liveContent;

	private String subtitle;

	private String hostId;

	/**
	 * Kept as a raw string; nothing here checks its format.
	 */
	private String streamAddress;

	private String endTime;

	/**
	 * Stored as given; no set of allowed status values is enforced here.
	 */
	private String startStatus;
	
	private String startTime;
	
	
	private String liveDesc;
	
	
	
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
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

	public String getLiveContent() {
		return liveContent;
	}

	public void setLiveContent(String liveContent) {
		this.liveContent = liveContent;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getHostId() {
		return hostId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public String getStreamAddress() {
		return streamAddress;
	}

	public void setStreamAddress(String streamAddress) {
		this.streamAddress = streamAddress;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartStatus() {
		return startStatus;
	}

	public void setStartStatus(String startStatus) {
		this.startStatus = startStatus;
	}

	public String getLiveDesc() {
		return liveDesc;
	}

	public void setLiveDesc(String liveDesc) {
		this.liveDesc = liveDesc;
	}


}
