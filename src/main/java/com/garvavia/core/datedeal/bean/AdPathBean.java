/*
 * Holds four string fields for one played item, stored and returned exactly as set with no checks;
 * instances appear as elements of AdsBean's playType list.
 */
package com.garvavia.core.datedeal.bean;

public class AdPathBean {

    private String playPath;
    private String playTimeLong;
    private String playTitle;
    private String playTypeChild;
	/**
	 * Prints all four fields in declaration order; unset fields show as null.
	 */
	@Override
	public String toString() {
		return "AdPathBean [playPath=" + playPath + ", playTimeLong="
				+ playTimeLong + ", playTitle=" + playTitle
				+ ", playTypeChild=" + playTypeChild + "]";
	}
	public String getPlayPath() {
		return playPath;
	}
	public void setPlayPath(String playPath) {
		this.playPath = playPath;
	}
	public String getPlayTimeLong() {
		return playTimeLong;
	}
	public void setPlayTimeLong(String playTimeLong) {
		this.playTimeLong = playTimeLong;
	}
	public String getPlayTitle() {
		return playTitle;
	}
	public void setPlayTitle(String playTitle) {
		this.playTitle = playTitle;
	}
	public String getPlayTypeChild() {
		return playTypeChild;
	}
	public void setPlayTypeChild(String playTypeChild) {
		this.playTypeChild = playTypeChild;
	}

    
}
