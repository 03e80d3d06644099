/*
 * Write-only record of a name, an attr string, and two lists named address and imageurl. Both
 * lists are kept by reference, and their declared type is ArrayList, so callers must pass that
 * class rather than any List.
 */
package com.garvavia.core.datedeal.bean;

import java.util.ArrayList;

public class ListTitleBean {

	private String name;
	private String attr;
	private ArrayList<String> address;
	private ArrayList<String> imageurl;

	public void setName(String name) {
		this.name = name;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public void setAddress(ArrayList<String> address) {
		this.address = address;
	}

	public void setImageurl(ArrayList<String> imageurl) {
		this.imageurl = imageurl;
	}

}
