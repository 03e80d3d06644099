/*
 * Record of uid, id, time, prop1, a nodePics list, name, datetime, concernCount and nodeid. The
 * id, prop1, nodePics, name, concernCount and nodeid fields have getters; uid, time and datetime
 * can only be set.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class MyGuanzhuListBean {

	private String uid;
	private String id;
	private String time;
	private String prop1;
	private List<String> nodePics;
	private String name;
	private String datetime;
	private String concernCount;
	private String nodeid;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getProp1() {
		return prop1;
	}

	public void setProp1(String prop1) {
		this.prop1 = prop1;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this bean; it returns null
	 * if no list was ever set.
	 */
	public List<String> getNodePics() {
		return nodePics;
	}

	public void setNodePics(List<String> nodePics) {
		this.nodePics = nodePics;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getConcernCount() {
		return concernCount;
	}

	public void setConcernCount(String concernCount) {
		this.concernCount = concernCount;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

}
