/*
 * Write-only record of a title, a time string, two ints (totalNum and id) and an image path. The
 * two ints hold 0 until they are set.
 */
package com.garvavia.core.datedeal.bean;

public class SubjectBean {

	private String title;
	private String time;
	private int totalNum;
	private int id;
	private String imgPath;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

}
