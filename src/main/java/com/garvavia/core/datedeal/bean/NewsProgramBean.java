/*
 * Write-only record of attr, id, name, nodePics, parentId, recordNum and rootId. Unlike the node
 * records that hold pictures as a List, nodePics here is a single string.
 */
package com.garvavia.core.datedeal.bean;

public class NewsProgramBean {

	private String attr;
	private String id;
	private String name;
	private String nodePics;
	private String parentId;
	private String recordNum;
	private String rootId;

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNodePics(String nodePics) {
		this.nodePics = nodePics;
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

}
