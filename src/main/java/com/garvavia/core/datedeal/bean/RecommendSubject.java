/*
 * Carries one recommended subject as plain data: the same twelve fields as ProgramListBean plus
 * subTitle, each with a getter and setter and no validation. Unlike ProgramListBean it defines no
 * toString, so printing it shows only Object's class-name-and-hash form. RecommendSubjectInterface
 * delivers lists of it together with a position value.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class RecommendSubject {

	private String id;

	private String pubtime;

	private String scribeNum;

	private String parentId;

	private String subTitle;

	private String name;
	
	private String alreadyScribe;
	
	private String recordNum;
	
	/**
	 * As with the matching field in ProgramListBean, the setter stores the passed list itself, not
	 * a copy.
	 */
	private List<String> nodePics;
	
	
	
	/**
	 * 预留字段
	 */
	private String prop1;
	
	
	private String rootId;
	

	
	/**
	 * A plain String instance field; it plays no part in Java serialization, since this class does
	 * not implement Serializable.
	 */
	private String serialversionuid;
	
	private String attr;
	
	
	
	public String getRecordNum() {
		return recordNum;
	}

	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}

	public String getAlreadyScribe() {
		return alreadyScribe;
	}

	public void setAlreadyScribe(String alreadyScribe) {
		this.alreadyScribe = alreadyScribe;
	}

	
	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public String getProp1() {
		return prop1;
	}

	public void setProp1(String prop1) {
		this.prop1 = prop1;
	}

	public List<String> getNodePics() {
		return nodePics;
	}

	public void setNodePics(List<String> nodePics) {
		this.nodePics = nodePics;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getSerialversionuid() {
		return serialversionuid;
	}

	public void setSerialversionuid(String serialversionuid) {
		this.serialversionuid = serialversionuid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getScribeNum() {
		return scribeNum;
	}

	public void setScribeNum(String scribeNum) {
		this.scribeNum = scribeNum;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
