/*
 * Plain record for one content item, holding every scalar value as a string plus two lists, one of
 * AtLastListBean and one of VodList entries. It has only getters and setters and no toString, so
 * printing it yields Object's default class-and-hash text. Unlike MainJsonBean, it is not
 * Serializable.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

/**
 * 往期内容和评论公共的Bean
 *
 */
public class NewContentJsonBean {
	/**
	 * A string here, while MainJsonBean keeps the same count as an int, so copying between the two
	 * needs a parse and a choice for missing or non-numeric text.
	 */
	private String clickCount;
	/**
	 * Spelled commnetnum with a lowercase n, so its property name differs from the commnetNum used
	 * in MainJsonBean and OrderDetailListBean.
	 */
	private String commnetnum;// 评论总条数
	/**
	 * Spelled content; MainJsonBean has cotent instead, so name-based mapping treats them as
	 * different keys.
	 */
	private String content;
	private String engname;
	private String id;
	private String name;
	private String newsAbstract;
	private String newsArgs0;
	private String newsArgs1;
	private String newsArgs2;
	private String newsArgs3;
	private String newsArgs4;
	private String newsArgs5;
	/**
	 * Kept as text; no parsing or range check is done here.
	 */
	private String newsAttr;//发言比例
	private String newsOwner;//作者
	private String newsPic;
	private String newsSource;
	private String newsurl;//点赞地址
	private String nodeid;
	private String preTitle;
	private String pubtime;//时间
	private String subTitle;//主播
	/**
	 * The getter returns this stored list reference, so callers that add or remove entries change
	 * this bean.
	 */
	private List<AtLastListBean> list;
	/**
	 * Holds VodList entries and, like list, stays null until a setter or mapper fills it.
	 */
	private List<VodList> playpath;// 录播源

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public String getCommnetnum() {
		return commnetnum;
	}

	public void setCommnetnum(String commnetnum) {
		this.commnetnum = commnetnum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEngname() {
		return engname;
	}

	public void setEngname(String engname) {
		this.engname = engname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	public String getNewsArgs0() {
		return newsArgs0;
	}

	public void setNewsArgs0(String newsArgs0) {
		this.newsArgs0 = newsArgs0;
	}

	public String getNewsArgs1() {
		return newsArgs1;
	}

	public void setNewsArgs1(String newsArgs1) {
		this.newsArgs1 = newsArgs1;
	}

	public String getNewsArgs2() {
		return newsArgs2;
	}

	public void setNewsArgs2(String newsArgs2) {
		this.newsArgs2 = newsArgs2;
	}

	public String getNewsArgs3() {
		return newsArgs3;
	}

	public void setNewsArgs3(String newsArgs3) {
		this.newsArgs3 = newsArgs3;
	}

	public String getNewsArgs4() {
		return newsArgs4;
	}

	public void setNewsArgs4(String newsArgs4) {
		this.newsArgs4 = newsArgs4;
	}

	public String getNewsArgs5() {
		return newsArgs5;
	}

	public void setNewsArgs5(String newsArgs5) {
		this.newsArgs5 = newsArgs5;
	}

	public String getNewsAttr() {
		return newsAttr;
	}

	public void setNewsAttr(String newsAttr) {
		this.newsAttr = newsAttr;
	}

	public String getNewsOwner() {
		return newsOwner;
	}

	public void setNewsOwner(String newsOwner) {
		this.newsOwner = newsOwner;
	}

	public String getNewsPic() {
		return newsPic;
	}

	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}

	public String getNewsurl() {
		return newsurl;
	}

	public void setNewsurl(String newsurl) {
		this.newsurl = newsurl;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getPreTitle() {
		return preTitle;
	}

	public void setPreTitle(String preTitle) {
		this.preTitle = preTitle;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public List<AtLastListBean> getList() {
		return list;
	}

	public void setList(List<AtLastListBean> list) {
		this.list = list;
	}

	public List<VodList> getPlaypath() {
		return playpath;
	}

	/**
	 * Stores the given list reference as is, with no copy and no null check.
	 */
	public void setPlaypath(List<VodList> playpath) {
		this.playpath = playpath;
	}


}
