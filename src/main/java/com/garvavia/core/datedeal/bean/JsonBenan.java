/*
 * Groups three play settings with a list of JsonChildbean entries; accessors read and write fields
 * directly, and childlist is kept and returned by reference, starting as null.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class JsonBenan {
	private String play_control;
	private String play_where;
	private String totle_type;
	/**
	 * getChildlist hands back this stored list, so edits made through it change this object.
	 */
	private List<JsonChildbean> childlist;

	public String getPlay_control() {
		return play_control;
	}

	public void setPlay_control(String play_control) {
		this.play_control = play_control;
	}

	public String getPlay_where() {
		return play_where;
	}

	public void setPlay_where(String play_where) {
		this.play_where = play_where;
	}

	public String getTotle_type() {
		return totle_type;
	}

	public void setTotle_type(String totle_type) {
		this.totle_type = totle_type;
	}

	public List<JsonChildbean> getChildlist() {
		return childlist;
	}

	public void setChildlist(List<JsonChildbean> childlist) {
		this.childlist = childlist;
	}

}
