/*
 * Holds an ad's link, picture URL and "stop" value as strings, with plain getters and setters and
 * no checks.
 */
package com.garvavia.bean;

public class AdImageBean {

	private String ad_href;
	private String pic_url;
	private String stop;

	public String getAd_href() {
		return ad_href;
	}

	public void setAd_href(String ad_href) {
		this.ad_href = ad_href;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getStop() {
		return stop;
	}

	public void setStop(String stop) {
		this.stop = stop;
	}

}
