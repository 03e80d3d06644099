/*
 * Carries one news item's detail fields, nearly all as strings, including counts, codes, flags and
 * times, so any arithmetic or comparison needs parsing by the caller. There is no logic: each
 * setter stores the value given and each getter returns it. Compared with ChallnegeListBean it
 * adds cotent, formUrl, newsAuthor, researchUrl, vodList and voteUr, lacks newsOwner and isBigPic,
 * and defines no toString.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class ChallnegeHeadDetailBean {
	
	/**
	 * setAtlasList keeps the caller's list object and getAtlasList returns it, so edits through
	 * either side show in the bean; it stays null until set.
	 */
	private List<AtlasList> atlasList;//焦点图片集合
	/**
	 * Held as text; parse before comparing counts, and expect null when the value was never set.
	 */
	private String clickCount;
	private String commnetNum;
	private String cotent;
	private String engname;
	private String formUrl;//调研地址
	private String id;//新闻推荐id
	private String name;//新闻标题
	private String newsAbstract;//新闻摘要
	private String newsArgs0;//政府
	private String newsArgs1;//检察院/法院编码 针对	法院/检察院 详情
	/**
	 * None of the codes and flags in these fields are checked here; they hold whatever text was
	 * set.
	 */
	private String newsArgs2;//热点问答编码 (当该数据不为空时这应该显示评论区)
	/**
	 * Compare as strings, for example "1".equals(getNewsArgs3()), since no numeric form is kept.
	 */
	private String newsArgs3;//0：代表没有 1：有语音
	private String newsArgs4;//等级
	private String newsArgs5;//服务标签
	/**
	 * Only one code fits in this string; nothing here rejects values outside the listed set.
	 */
	private String newsAttr;//新闻属性（1:置顶 2:推荐 3:预览 4:直播 5:特别推荐 6:热点）
	private String newsAuthor;//新闻作者
	private String newsPic;//新闻缩略图地址
	private String newsSource;//新闻来源
	private String newsurl;//新闻地址
	private String nodeid;//频道区分id
	private String preTitle;//副标题
	/**
	 * Kept as received; no date parsing or format check happens in this bean.
	 */
	private String pubtime;//新闻发布时间
	/**
	 * Separate field from formUrl; neither is checked for URL form.
	 */
	private String researchUrl;
	private String subTitle;//副标题
	/**
	 * Holds plain strings, unlike atlasList, and is kept by reference like it.
	 */
	private List<String> vodList;
	private String voteUr;//投票链接地址
	public List<AtlasList> getAtlasList() {
		return atlasList;
	}
	public void setAtlasList(List<AtlasList> atlasList) {
		this.atlasList = atlasList;
	}
	public String getClickCount() {
		return clickCount;
	}
	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}
	public String getCommnetNum() {
		return commnetNum;
	}
	public void setCommnetNum(String commnetNum) {
		this.commnetNum = commnetNum;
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
	public String getFormUrl() {
		return formUrl;
	}
	public void setFormUrl(String formUrl) {
		this.formUrl = formUrl;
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
	public String getNewsAuthor() {
		return newsAuthor;
	}
	public void setNewsAuthor(String newsAuthor) {
		this.newsAuthor = newsAuthor;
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
	public String getResearchUrl() {
		return researchUrl;
	}
	public void setResearchUrl(String researchUrl) {
		this.researchUrl = researchUrl;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public List<String> getVodList() {
		return vodList;
	}
	public void setVodList(List<String> vodList) {
		this.vodList = vodList;
	}
	public String getVoteUr() {
		return voteUr;
	}
	public void setVoteUr(String voteUr) {
		this.voteUr = voteUr;
	}
	
}
