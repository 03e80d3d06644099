/*
 * Serializable record of a description, an id, a news id and a picture path. The description and
 * picture path have getters; the id and news id can only be set. Every field stays null until its
 * setter runs.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

public class AtLastListBean implements Serializable {

	private String desc;
	private String id;
	private String newsID;
	private String picPath;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

}
