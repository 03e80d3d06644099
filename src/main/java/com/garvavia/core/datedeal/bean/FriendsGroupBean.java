/*
 * Plain record with four readable fields and three set-only ones. The readable fields are fgroup
 * and fuid as ints, and fuername and userImg as strings. The set-only fields are uid as an int,
 * and datetime and username as strings. The int fields default to 0 until set, so a reader cannot
 * tell an unset value from a real zero.
 */
package com.garvavia.core.datedeal.bean;

public class FriendsGroupBean {

	private int fgroup;
	private String fuername;
	private int fuid;
	private int uid;
	private String datetime;
	private String userImg;
	private String username;

	public int getFgroup() {
		return fgroup;
	}

	public void setFgroup(int fgroup) {
		this.fgroup = fgroup;
	}

	public String getFuername() {
		return fuername;
	}

	public void setFuername(String fuername) {
		this.fuername = fuername;
	}

	public int getFuid() {
		return fuid;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
