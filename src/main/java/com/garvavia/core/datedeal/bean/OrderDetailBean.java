/*
 * Plain record wrapping a list of MainJsonBean items and three per-type item counts kept as
 * strings; toString prints the counts and the list, each item through MainJsonBean's own toString.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

/***
 * 
 * 已办理订阅详情解析的实体类
 *
 */
public class OrderDetailBean {
	/**
	 * Null until set; the getter hands back the stored list itself, so edits by callers reach this
	 * bean.
	 */
	private List<MainJsonBean> newsList;
//	单列集公开参数	视频内容个数 
	private String videoNewsNum;
//	单列集公开参数	图片内容个数 
	private String picNewsNum;
//	单列集公开参数	音频内容个数 
	private String audioNewsNum;
	public List<MainJsonBean> getNewsList() {
		return newsList;
	}
	public void setNewsList(List<MainJsonBean> newsList) {
		this.newsList = newsList;
	}
	public String getVideoNewsNum() {
		return videoNewsNum;
	}
	public void setVideoNewsNum(String videoNewsNum) {
		this.videoNewsNum = videoNewsNum;
	}
	public String getPicNewsNum() {
		return picNewsNum;
	}
	public void setPicNewsNum(String picNewsNum) {
		this.picNewsNum = picNewsNum;
	}
	public String getAudioNewsNum() {
		return audioNewsNum;
	}
	public void setAudioNewsNum(String audioNewsNum) {
		this.audioNewsNum = audioNewsNum;
	}
	@Override
	public String toString() {
		return "OrderDetailBean [newsList=" + newsList + ", videoNewsNum="
				+ videoNewsNum + ", picNewsNum=" + picNewsNum
				+ ", audioNewsNum=" + audioNewsNum + "]";
	}
	
}
