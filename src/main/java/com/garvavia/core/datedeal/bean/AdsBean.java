/*
 * Groups ad settings as strings plus a list of AdPathBean entries; setPlayType stores the given
 * list itself, so later edits to that list show through getPlayType.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class AdsBean {

	private String totleType;
	private String playControl;
	private	List<AdPathBean> playType;
	private String playWhere;
	public String getPlayControl() {
		return playControl;
	}
	public void setPlayControl(String playControl) {
		this.playControl = playControl;
	}
	public List<AdPathBean> getPlayType() {
		return playType;
	}
	public void setPlayType(List<AdPathBean> playType) {
		this.playType = playType;
	}
	public String getPlayWhere() {
		return playWhere;
	}
	public void setPlayWhere(String playWhere) {
		this.playWhere = playWhere;
	}
	
	public String getTotleType() {
		return totleType;
	}
	public void setTotleType(String totleType) {
		this.totleType = totleType;
	}
	/**
	 * The output is labelled AdBean and embeds the list's own toString, which for standard lists
	 * prints each AdPathBean through its toString.
	 */
	@Override
	public String toString() {
		return "AdBean [playControl=" + playControl + ", playType=" + playType
				+ ", playWhere=" + playWhere + ", totleType=" + totleType + "]";
	}
	
	
}
