/*
 * Write-only record of uid, id, time, count, prop1, nodeName, dateline, a picPaths list and
 * nodeid. Every field has a setter and none has a getter.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class MyorderListBean {

	private String uid;
	private String id;
	private String time;
	private String count;
	private String prop1;
	private String nodeName;
	private String dateline;
	private List<String> picPaths;
	private String nodeid;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setProp1(String prop1) {
		this.prop1 = prop1;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list are seen here.
	 */
	public void setPicPaths(List<String> picPaths) {
		this.picPaths = picPaths;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

}
