/*
 * Serializable holder that pairs a node id string with a map from string keys to DataBean values,
 * read and written through plain getters and setters.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 直播回放日期
 *
 */
public class LiveDateBean implements Serializable{

	private String nodeid;
	private Map<String, DataBean> date;

	public Map<String, DataBean> getDate() {
		return date;
	}

	public void setDate(Map<String, DataBean> date) {
		this.date = date;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public void getDate(String times) {

	}
}
