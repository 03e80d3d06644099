/*
 * Write-only node record holding an id, a name, a list of picture URLs, a parent id, a recordNum
 * string and a root id. It has no attr field, unlike the similar node records, and it keeps its
 * picture list by reference.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class DemendAllBean {

	private String id;
	private String name;
	private List<String> nodepics;
	private String parentId;
	private String recordNum;
	private String rootId;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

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

}
