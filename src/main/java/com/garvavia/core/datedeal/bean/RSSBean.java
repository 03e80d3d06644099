/*
 * Serializable record of a data XML path, a title and a list of strings, each with a getter and a
 * setter.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RSSBean implements Serializable {

	private String dataXmlPath;
	private String title;
	/**
	 * Starts as an empty ArrayList; setList replaces it with the caller's list, which may be null.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	public String getDataXmlPath() {
		return dataXmlPath;
	}

	public void setDataXmlPath(String dataXmlPath) {
		this.dataXmlPath = dataXmlPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<String> getList() {
		return list;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

}
