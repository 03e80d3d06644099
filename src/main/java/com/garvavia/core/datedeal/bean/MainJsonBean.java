/*
 * Serializable record of one content item: titles, picture, author, source, ids, time, a run of
 * numbered newsArgs fields and a nested AtLastListBean list. Two counters are ints and every other
 * field is text or a list. Each field is read and written through its own getter and setter, and
 * toString joins nearly all of them into one line for logging.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class declares no serialVersionUID, adding, removing or retyping a field changes the
 * derived id and stops older serialized copies from loading.
 */
public class MainJsonBean implements Serializable{
	private String newsPic;// 图片url
	private String newsAbstract;// 简介
	/**
	 * An int, so a missing value stays 0 and cannot be told apart from a real count of zero; the
	 * listing beans keep their counts as strings instead.
	 */
	private int clickCount;//本周热点点击量
	private String preTitle;// 大标题
	/**
	 * The field and its accessors keep the spelling cotent, so any mapping by property name looks
	 * for that key and not content.
	 */
	private String cotent;// 图集有字段
	private String engname;
	private String newsOwner;// 作者
	private String newsSource;// 来源
	private String nodeid;// 搜索跳转用
	private String id;// 搜索跳转用
	private String pubtime;// 时间
	private String newsArgs5;// 特写作者描述
	private String subTitle;// 特写作者
	private String newsArgs4;// 成长 字段
	private String newsArgs1;// 是否跳转3分网 1等于1跳转
	private String newsArgs0;// 3分网url
	/**
	 * Like clickCount, an int that stays 0 when never set.
	 */
	private int commnetNum;// 评论总数

	private String newsArgs3;
	private String name;//直播的直播间
	private String newsArgs2;
	private String newsurl;// 点赞地址
	private String newsAttr;//主播不能点赞
	private String IsBigPic;// 是否大图 1是 其他不是
	private String alreadyScribe;
	private List<AtLastListBean> atbeanlist;
	
	public String getAlreadyScribe() {
		return alreadyScribe;
	}
	public void setAlreadyScribe(String alreadyScribe) {
		this.alreadyScribe = alreadyScribe;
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
	public String getCotent() {
		return cotent;
	}
	public void setCotent(String cotent) {
		this.cotent = cotent;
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
	public String getIsBigPic() {
		return IsBigPic;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment reaches the field without this.
	 */
	public void setIsBigPic(String isBigPic) {
		IsBigPic = isBigPic;
	}
	public List<AtLastListBean> getAtbeanlist() {
		// Returns the stored list itself, so changes a caller makes to it show up in this bean.
		return atbeanlist;
	}
	public void setAtbeanlist(List<AtLastListBean> atbeanlist) {
		this.atbeanlist = atbeanlist;
	}
	/**
	 * Nested list entries print through the list's own toString; alreadyScribe is the one field
	 * not included.
	 */
	@Override
	public String toString() {
		return "MainJsonBean [newsPic=" + newsPic + ", newsAbstract="
				+ newsAbstract + ", clickCount=" + clickCount + ", preTitle="
				+ preTitle + ", cotent=" + cotent + ", engname=" + engname
				+ ", newsOwner=" + newsOwner + ", newsSource=" + newsSource
				+ ", nodeid=" + nodeid + ", id=" + id + ", pubtime=" + pubtime
				+ ", newsArgs5=" + newsArgs5 + ", subTitle=" + subTitle
				+ ", newsArgs4=" + newsArgs4 + ", newsArgs1=" + newsArgs1
				+ ", newsArgs0=" + newsArgs0 + ", commnetNum=" + commnetNum
				+ ", newsArgs3=" + newsArgs3 + ", name=" + name
				+ ", newsArgs2=" + newsArgs2 + ", newsurl=" + newsurl
				+ ", newsAttr=" + newsAttr +",IsBigPic=" + IsBigPic +", atbeanlist=" + atbeanlist + "]";
	}
	
}
