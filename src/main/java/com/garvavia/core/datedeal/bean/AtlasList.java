/*
 * Write-only record of a description, an id, a news id and a picture path: each field has a setter
 * and none has a getter.
 */
package com.garvavia.core.datedeal.bean;

public class AtlasList {

	private String desc;
	private String id;
	private String newsID;
	private String picPath;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

}
