package com.garvavia.core.datedeal.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Image entry with a path, a title and a nested list of further entries. The list starts empty and
 * non-null, and callers fill it through getList, which returns the live list.
 */
public class ImagesBean {

	private String imgPath;
	private String title;
	private List<ImagesBean> list = new ArrayList<ImagesBean>();

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ImagesBean> getList() {
		return list;
	}

}
