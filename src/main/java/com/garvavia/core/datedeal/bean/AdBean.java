/*
 * Holds one advertisement record: an id, a name, a publish status, start and end times, a type, a
 * link, and three lists of picture URLs grouped by size. The class has setters only, so it holds
 * what callers write and gives nothing back. Each picture list is stored by reference, not copied,
 * so later changes to the caller's list show through here.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class AdBean {

	private String id;
	private String name;
	private String pubStatus;
	private String startTime;
	private String endTime;
	private String adType;
	private String adurl;
	private List<String> largePicurl;
	private List<String> smallPicurl;
	private List<String> middlePicurl;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPubStatus(String pubStatus) {
		this.pubStatus = pubStatus;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}

	public void setLargePicurl(List<String> largePicurl) {
		this.largePicurl = largePicurl;
	}

	public void setSmallPicurl(List<String> smallPicurl) {
		this.smallPicurl = smallPicurl;
	}

	public void setMiddlePicurl(List<String> middlePicurl) {
		this.middlePicurl = middlePicurl;
	}

}
