/*
 * Write-only record of a name, a menu picture, a menu URL and an int chanlStatus; the status holds
 * 0 until its setter runs.
 */
package com.garvavia.core.datedeal.bean;

public class IconBean {

	private String name;
	private String menuPic;
	private int chanlStatus;
	private String menuUrl;

	public void setName(String name) {
		this.name = name;
	}

	public void setMenuPic(String menuPic) {
		this.menuPic = menuPic;
	}

	public void setChanlStatus(int chanlStatus) {
		this.chanlStatus = chanlStatus;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

}
