/*
 * Holds one program-list entry as plain data: twelve private fields, all Strings except the
 * nodePics list, each reached only through a matching getter and setter. Nothing is validated or
 * converted, so counts and times stay text and callers must parse them. GetProGramListInterface
 * delivers lists of this type, and toString renders every field for logging.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class ProgramListBean {

	private String scribeNum;

	private String pubtime;

	private String id;

	private String alreadyScribe;
	
	private String recordNum;
	
	private String parentId;
	
	private String prop1;
	
	private String rootId;
	
	/**
	 * The setter keeps the caller's list object itself, so later changes to that list show through
	 * getNodePics; a null list is stored as null.
	 */
	private List<String> nodePics;
	
	private String name;
	
	
	
	private String serialversionuid;
	
	private String attr;
	
	
	
	public String getScribeNum() {
		return scribeNum;
	}

	public void setScribeNum(String scribeNum) {
		this.scribeNum = scribeNum;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAlreadyScribe() {
		return alreadyScribe;
	}

	public void setAlreadyScribe(String alreadyScribe) {
		this.alreadyScribe = alreadyScribe;
	}

	public String getRecordNum() {
		return recordNum;
	}

	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getProp1() {
		return prop1;
	}

	public void setProp1(String prop1) {
		this.prop1 = prop1;
	}

	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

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

	public String getSerialversionuid() {
		return serialversionuid;
	}

	public void setSerialversionuid(String serialversionuid) {
		this.serialversionuid = serialversionuid;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	/**
	 * Joins the fields in declaration order; null values print as the text null, and nodePics uses
	 * the list's own toString, e.g. [a, b].
	 */
	@Override
	public String toString() {
		return "ProgramListBean [scribeNum=" + scribeNum + ", pubtime="
				+ pubtime + ", id=" + id + ", alreadyScribe=" + alreadyScribe
				+ ", recordNum=" + recordNum + ", parentId=" + parentId
				+ ", prop1=" + prop1 + ", rootId=" + rootId + ", nodePics="
				+ nodePics + ", name=" + name + ", serialversionuid="
				+ serialversionuid + ", attr=" + attr + "]";
	}

	
	
	
	

}
