// Stand-in for ShareSDK's PlatformDb: the account data a platform keeps after authorizing.
package cn.sharesdk.framework;

public class PlatformDb {

	String userId;
	String userName;
	String userIcon;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
