/*
 * Write-only node record with pubtime, id, recordNum, parentId, rootId, name, attr and a nodePics
 * list. Every field has a setter and none has a getter.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class ViewBean {

	private String pubtime;
	private String id;
	private String recordNum;
	private String parentId;
	private String rootId;
	private String name;
	private String attr;
	private List<String> nodePics;

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	/**
	 * Stores the caller's list by reference rather than copying it, so later edits to that list
	 * show up in this bean.
	 */
	public void setNodePics(List<String> nodePics) {
		this.nodePics = nodePics;
	}

}
