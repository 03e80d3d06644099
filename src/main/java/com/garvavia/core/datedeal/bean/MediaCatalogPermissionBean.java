/*
 * Plain record of four strings describing a permission result, with getters, setters and a
 * toString that prints all four.
 */
package com.garvavia.core.datedeal.bean;

/***
 *  判断当前视频是否可以播放的接口
 * 校验订阅实体类
 *
 */
public class MediaCatalogPermissionBean {
	/**
	 * The success flag is a string, not a boolean, so callers compare its text; setters for the
	 * capitalised fields assign without this because the parameter names differ only in
	 * first-letter case.
	 */
	private String BSuccess;// 成功与否
	private String SDesc;// 解释
	private String NProductId;// 类型
	private String add;// 附加信息
	public String getBSuccess() {
		return BSuccess;
	}
	public void setBSuccess(String bSuccess) {
		BSuccess = bSuccess;
	}
	public String getSDesc() {
		return SDesc;
	}
	public void setSDesc(String sDesc) {
		SDesc = sDesc;
	}
	public String getNProductId() {
		return NProductId;
	}
	public void setNProductId(String nProductId) {
		NProductId = nProductId;
	}
	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	@Override
	public String toString() {
		return "MediaCatalogPermissionBean [BSuccess=" + BSuccess + ", SDesc="
				+ SDesc + ", NProductId=" + NProductId + ", add=" + add + "]";
	}
	

}
