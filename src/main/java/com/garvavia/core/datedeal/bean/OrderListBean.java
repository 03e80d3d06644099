/*
 * Plain record for one subscription list entry: counts, ids, flags and a name kept as strings,
 * plus a list of picture address strings. Each of its thirteen fields has a getter and a setter,
 * and toString prints every field but subTitle.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

/***
 * 已办理订阅列表的实体类
 * 
 */
public class OrderListBean {
	private String scribeNum;//已订阅数目
	private String pubtime;//更新时间
	private String id;// 订阅id
	/**
	 * Held as text, so checks must compare against string values, not numbers.
	 */
	private String alreadyScribe; //1-已订阅 ；0-未订阅 点击变颜色
	private String recordNum;//记录数(本地报刊+专题总数)
	private String parentId;// 父订阅id
	private String prop1;// 公开参数
	private String rootId;//根ID
	/**
	 * Null until set; the getter returns the stored list, not a copy.
	 */
	private List<String> nodePics;//订阅图片地址
	private String  name;//订阅内容
	/**
	 * An ordinary instance field with its own accessors, not the static serialVersionUID of Java
	 * serialization; the class does not implement Serializable.
	 */
	private String serialversionuid;// 正式解析的时候用不到
	private String attr;//是否是本地报刊(N/L 为专题)
	/**
	 * subTitle is the only field that toString leaves out.
	 */
	private String subTitle;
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
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	/**
	 * Prints nodePics through the list's toString; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "OrderListBean [scribeNum=" + scribeNum + ", pubtime=" + pubtime
				+ ", id=" + id + ", alreadyScribe=" + alreadyScribe
				+ ", recordNum=" + recordNum + ", parentId=" + parentId
				+ ", prop1=" + prop1 + ", rootId=" + rootId + ", nodePics="
				+ nodePics + ", name=" + name + ", serialversionuid="
				+ serialversionuid + ", attr=" + attr + "]";
	}
}
