/*
 * Node record with an id, a name, a list of picture URLs, a parent id, a recordNum string, a root
 * id and an attr string. Only the id can be read back; the other six fields are set and kept.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class BaseJsonBean {

	private String id;
	private String name;
	private List<String> nodepics;
	private String parentId;
	private String recordNum;
	private String rootId;
	private String attr;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list show up in this bean.
	 */
	public void setNodepics(List<String> nodepics) {
		this.nodepics = nodepics;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

}
