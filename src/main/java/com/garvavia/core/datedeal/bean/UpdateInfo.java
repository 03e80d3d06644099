/*
 * Holds version, description and url strings, each with a getter and a setter. The version stays a
 * string, so any comparison between versions is left to callers.
 */
package com.garvavia.core.datedeal.bean;

public class UpdateInfo {

	private String version;
	private String description;
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
