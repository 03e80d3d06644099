/*
 * Holds one entry of a news list, every value stored as a string except atlasList, with plain
 * getters and setters and a toString. It shares most field names with ChallnegeHeadDetailBean, but
 * only this bean has newsOwner and isBigPic. Nothing is parsed or validated: counts, codes, flags
 * and times stay as the text that was set.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

/**
 * 新闻推荐列表集合 存放JavaBean
 */
public class ChallnegeListBean {
	
	private String newsPic;//新闻图片（缩略图地址）
	private String newsAbstract;//新闻摘要
	/**
	 * Text rather than a number; sorting by it as a string orders "9" after "10".
	 */
	private String clickCount;//此新闻点击量
	private String preTitle;//副标题
	private String engname;//缩略地址
	private String newsOwner;
	private String newsSource;//新闻来源
	private String nodeid;//新闻频道区分标志
	private String id;//新闻id
	/**
	 * No splitting is done here; readers must break the value on the separator the note names.
	 */
	private String pubtime;//新闻时间（以分隔符\b代表）
	private String newsArgs5;//服务标签
	private String subTitle;//副标题
	private String newsArgs4;//新闻等级
	private String newsArgs1;//检察院/法院编码 针对	法院/检察院 详情
	/**
	 * Like clickCount this is text; parse it, allowing for null, before adding to it.
	 */
	private String commnetNum;//此新闻评论数量
	private String newsArgs0;//政府编码
	private String newsArgs3;//0：代表没有 1：有语音
	private String name;//新闻标题
	private String newsArgs2;//热点问答编码 (当该数据不为空时这应该显示评论区)
	private String newsurl;//新闻地址
	/**
	 * A flag kept as "0" or "1" text; test it with "1".equals(getIsBigPic()), which also treats
	 * null as not big.
	 */
	private String isBigPic;//是否是大图（0：不是不是大图 1：代表是大图）
	/**
	 * Stored by reference: setAtlasList keeps the caller's list and getAtlasList returns it, so
	 * changes made through either side show in both.
	 */
	private List<AtlasList> atlasList;//图集图片集合
	/**
	 * Holds a single code as text; a value outside the noted set passes through unchecked.
	 */
	private String newsAttr;//声明新闻属性（5：代表是专题HTML5页面 ）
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
	public List<AtlasList> getAtlasList() {
		return atlasList;
	}
	public void setAtlasList(List<AtlasList> atlasList) {
		this.atlasList = atlasList;
	}
	public String getNewsAttr() {
		return newsAttr;
	}
	public void setNewsAttr(String newsAttr) {
		this.newsAttr = newsAttr;
	}
	/**
	 * Lists all 23 fields in declaration order, printing null for unset ones and atlasList through
	 * its own toString; a new field must be added here by hand to appear.
	 */
	@Override
	public String toString() {
		return "ChallnegeListBean [newsPic=" + newsPic + ", newsAbstract="
				+ newsAbstract + ", clickCount=" + clickCount + ", preTitle="
				+ preTitle + ", engname=" + engname + ", newsOwner="
				+ newsOwner + ", newsSource=" + newsSource + ", nodeid="
				+ nodeid + ", id=" + id + ", pubtime=" + pubtime
				+ ", newsArgs5=" + newsArgs5 + ", subTitle=" + subTitle
				+ ", newsArgs4=" + newsArgs4 + ", newsArgs1=" + newsArgs1
				+ ", commnetNum=" + commnetNum + ", newsArgs0=" + newsArgs0
				+ ", newsArgs3=" + newsArgs3 + ", name=" + name
				+ ", newsArgs2=" + newsArgs2 + ", newsurl=" + newsurl
				+ ", isBigPic=" + isBigPic + ", atlasList=" + atlasList
				+ ", newsAttr=" + newsAttr + "]";
	}
	
	
}
