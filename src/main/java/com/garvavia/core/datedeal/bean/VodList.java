/*
 * Record of url, duration, fileSize and type strings. Url and duration have getters; fileSize and
 * type can only be set.
 */
package com.garvavia.core.datedeal.bean;

public class VodList {

	private String url;
	private String duration;
	private String fileSize;
	private String type;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setType(String type) {
		this.type = type;
	}

}
