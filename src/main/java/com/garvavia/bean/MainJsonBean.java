/*
 * Carries one item of parsed data as plain fields with matching getters and setters, and has no
 * logic of its own. Each setter stores its argument as given, null included, and each getter
 * returns the stored value. Two counts are ints, one list holds AtLastListBean entries, and every
 * other field is a String. Because the class is Serializable, an instance can be written whole
 * through Java object streams, as long as its list contents allow it.
 */
package com.garvavia.bean;

import com.garvavia.core.datedeal.bean.AtLastListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取MainJson里面的数据bean 
 *
 */
public class MainJsonBean implements Serializable{

	/**
	 * The adapters bind com.garvavia.core.datedeal.bean.MainJsonBean, a separate class with the same
	 * simple name, so edits here do not reach them. No serialVersionUID is declared. Adding,
	 * renaming or retyping a field therefore changes the computed one, and objects serialized
	 * before the change then fail to read with InvalidClassException.
	 */
	private String cotent;
	private String newsurl;
	private String newsPic;
	private String newsAbstract;
	private String preTitle;
	private String engname;
	private String newsOwner;
	private String newsSource;
	private String nodeid;
	private String id;
	/**
	 * Until they are set, clickCount and commnetNum read as 0 while the String fields read as
	 * null. A 0 therefore does not show whether a count was ever supplied.
	 */
	private int clickCount;
	/**
	 * pubtime is kept as a String, with no parsing or format check here.
	 */
	private String pubtime;
	private String newsArgs5;
	private String subTitle;
	private String newsArgs4;
	private String newsArgs3;
	private String newsArgs2;
	private String newsArgs1;
	private String newsArgs0;
	private int commnetNum;
	private String name;
	private String newsAttr;
	/**
	 * Serializing the bean writes this list too. That succeeds only when the list implementation
	 * and each AtLastListBean in it are serializable; otherwise writeObject throws
	 * NotSerializableException.
	 */
	private List<AtLastListBean> atbeanlist;
	

	/**
	 * Accessor names follow the field names exactly, so cotent and commnetNum are reached only
	 * through getCotent, setCotent, getCommnetNum and setCommnetNum.
	 */
	public String getCotent() {
		return cotent;
	}
	public void setCotent(String cotent) {
		this.cotent = cotent;
	}
	public String getNewsPic() {
		return newsPic;
	}
	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}
	public String getNewsAbstract() {
		return newsAbstract;
	}
	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}
	public int getClickCount() {
		return clickCount;
	}
	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}
	public String getPreTitle() {
		return preTitle;
	}
	public void setPreTitle(String preTitle) {
		this.preTitle = preTitle;
	}
	public String getEngname() {
		return engname;
	}
	public void setEngname(String engname) {
		this.engname = engname;
	}
	public String getNewsOwner() {
		return newsOwner;
	}
	public void setNewsOwner(String newsOwner) {
		this.newsOwner = newsOwner;
	}
	public String getNewsSource() {
		return newsSource;
	}
	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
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
	public String getNewsArgs5() {
		return newsArgs5;
	}
	public void setNewsArgs5(String newsArgs5) {
		this.newsArgs5 = newsArgs5;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getNewsArgs4() {
		return newsArgs4;
	}
	public void setNewsArgs4(String newsArgs4) {
		this.newsArgs4 = newsArgs4;
	}
	public String getNewsArgs1() {
		return newsArgs1;
	}
	public void setNewsArgs1(String newsArgs1) {
		this.newsArgs1 = newsArgs1;
	}
	public String getNewsArgs0() {
		return newsArgs0;
	}
	public void setNewsArgs0(String newsArgs0) {
		this.newsArgs0 = newsArgs0;
	}
	public int getCommnetNum() {
		return commnetNum;
	}
	public void setCommnetNum(int commnetNum) {
		this.commnetNum = commnetNum;
	}
	public String getNewsArgs3() {
		return newsArgs3;
	}
	public void setNewsArgs3(String newsArgs3) {
		this.newsArgs3 = newsArgs3;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNewsArgs2() {
		return newsArgs2;
	}
	public void setNewsArgs2(String newsArgs2) {
		this.newsArgs2 = newsArgs2;
	}
	public String getNewsurl() {
		return newsurl;
	}
	public void setNewsurl(String newsurl) {
		this.newsurl = newsurl;
	}
	public String getNewsAttr() {
		return newsAttr;
	}
	public void setNewsAttr(String newsAttr) {
		this.newsAttr = newsAttr;
	}
	/**
	 * Returns the stored list itself rather than a copy, so changes made through it show up in
	 * this bean.
	 */
	public List<AtLastListBean> getAtbeanlist() {
		return atbeanlist;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list are
	 * visible here and are included when the bean is serialized.
	 */
	public void setAtbeanlist(List<AtLastListBean> atbeanlist) {
		this.atbeanlist = atbeanlist;
	}
	
}
