// Stand-in for ShareSDK's OnekeyShare dialog: shares the title and text through the system chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Only title and text reach Android's chooser; image, URL and other settings are ignored, unlike
 * ShareSDK.
 */
public class OnekeyShare {

	private String title;
	private String text;

	public void setSilent(boolean silent) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setDialogMode() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void addHiddenPlatform(String platform) {
	}

	public void show(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
