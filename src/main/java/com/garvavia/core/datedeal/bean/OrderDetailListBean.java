/*
 * Plain record for one entry of a detail list, shaped much like MainJsonBean but with every scalar
 * field, counts included, stored as a string, and with an AtlasList list in place of
 * MainJsonBean's AtLastListBean list. Getters and setters are the only access, and toString prints
 * all 23 fields in one line.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

/***
 * 已办理订阅详情列表的实体类
 * 
 */
public class OrderDetailListBean {
	private String newsPic;
	private String newsAbstract;
	/**
	 * A string, unlike MainJsonBean's int clickCount, so copying between the two beans needs a
	 * parse and a rule for empty or non-numeric text.
	 */
	private String clickCount;
	private String preTitle;
	private String engname;
	private String newsOwner;
	private String newsSource;
	private String nodeid;
	private String id;
	/**
	 * Kept as raw text; no date parsing happens here, so format checks fall to callers.
	 */
	private String pubtime;
	private String newsArgs5;
	private String subTitle;
	private String newsArgs4;
	private String newsArgs1;
	/**
	 * Same camel case as MainJsonBean's commnetNum, but stored as a string rather than an int.
	 */
	private String commnetNum;
	private String newsArgs0;
	private String newsArgs3;
	private String name;
	private String newsArgs2;
	private String newsurl;
	/**
	 * Lower-case isBigPic here, where MainJsonBean uses IsBigPic for the field; both classes name
	 * the accessors getIsBigPic and setIsBigPic.
	 */
	private String isBigPic;
	private String newsAttr;
	/**
	 * Null until set; holds AtlasList items, not the AtLastListBean items used by MainJsonBean and
	 * NewContentJsonBean.
	 */
	private List<AtlasList> atlasList;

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

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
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

	public String getCommnetNum() {
		return commnetNum;
	}

	public void setCommnetNum(String commnetNum) {
		this.commnetNum = commnetNum;
	}

	

	public String getNewsArgs0() {
		return newsArgs0;
	}

	public void setNewsArgs0(String newsArgs0) {
		this.newsArgs0 = newsArgs0;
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

	public String getIsBigPic() {
		return isBigPic;
	}

	public void setIsBigPic(String isBigPic) {
		this.isBigPic = isBigPic;
	}

	public String getNewsAttr() {
		return newsAttr;
	}

	public void setNewsAttr(String newsAttr) {
		this.newsAttr = newsAttr;
	}

	public List<AtlasList> getAtlasList() {
		// Returns the stored list reference, so a caller's changes appear in this bean and in its
		// toString output.
		return atlasList;
	}

	/**
	 * Keeps the passed list as is, with no copy or null check.
	 */
	public void setAtlasList(List<AtlasList> atlasList) {
		this.atlasList = atlasList;
	}

	/**
	 * The list prints through its own toString, which calls each AtlasList item's toString.
	 */
	@Override
	public String toString() {
		return "OrderDetailListBean [newsPic=" + newsPic + ", newsAbstract="
				+ newsAbstract + ", clickCount=" + clickCount + ", preTitle="
				+ preTitle + ", engname=" + engname + ", newsOwner="
				+ newsOwner + ", newsSource=" + newsSource + ", nodeid="
				+ nodeid + ", id=" + id + ", pubtime=" + pubtime
				+ ", newsArgs5=" + newsArgs5 + ", subTitle=" + subTitle
				+ ", newsArgs4=" + newsArgs4 + ", newsArgs1=" + newsArgs1
				+ ", commnetNum=" + commnetNum + ", newsArgs0=" + newsArgs0
				+ ", newsArgs3=" + newsArgs3 + ", name=" + name
				+ ", newsArgs2=" + newsArgs2 + ", newsurl=" + newsurl
				+ ", isBigPic=" + isBigPic +",newsAttr=" + newsAttr +", atlasList=" + atlasList + "]";
	}

}
