/*
 * Keeps the application context and the logged-in user in static fields shared by the whole
 * process. setContext must run first, since saving a user reads mContext to open the private
 * "userinfo" preferences. setClientUser holds the user in memory and writes five of its fields to
 * those preferences. getClientUser returns the in-memory user, and quitClientUser clears it
 * without touching the stored values.
 */
package com.garvavia.app.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.garvavia.core.datedeal.bean.LoginBean;

/**
 * 应用程序管理类
 */
public class GJTApplicationManager {

	private static SharedPreferences sp;
	private static SharedPreferences.Editor edit;
	private static Context mContext;
	// 客户端用户
	private static LoginBean mUserInfo;

	// 获得applicationContext
	public static Context getContext() {
		return mContext;
	}

	// 在application中设置applicationContext
	public static void setContext(Context applicationContext) {
		
		mContext = applicationContext;
		//在这里准备本地session库
		sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

	}

	// 登陆系统设置一个客户端用户
	/**
	 * 设置客户端登录用户
	 * 
	 * @param user
	 */
	public static void setClientUser(LoginBean user) {
		// 在程序的整个生命周期中仅保存一个用户

		mUserInfo = user;
		
		// A null user is held but not saved, so the preferences keep the previous user's values.
		if(mUserInfo != null && !"".equals(mUserInfo)){
			
			saveUserInfo(mUserInfo);
		}
		
		
	}
	
	/**
	 * 获取客户端缓存用户
	 */
	public static LoginBean getClientUser() {
		
		return mUserInfo;
	}

	/**
	 * 退出，删除客户端用户
	 */
	public static LoginBean quitClientUser() {

		if (mUserInfo != null) {
			mUserInfo = null;
		}

		// The result is null by this point whether or not a user was set.
		return mUserInfo;
	}

	
	private static void saveUserInfo(LoginBean user){
		
		// Reopens the "userinfo" preferences from mContext, so this throws if setContext has not
		// been called yet.
		sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("userId", user.getUserId());
		edit.putString("sessionId", user.getSessionId());
		edit.putString("auth", user.getAuth());
		edit.putString("username", user.getUsername());
		edit.putString("userImg", user.getUserImg());
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded; that result is not checked here.
		edit.commit();
	}
	
	/**
	 * Detaching the drawable's callback and clearing both the image and the background leaves the
	 * view holding no drawable references.
	 */
	public static void releaseImageView(ImageView imageView) {
		Drawable d = imageView.getDrawable();
		if (d != null) {
			d.setCallback(null);
		}
		imageView.setImageDrawable(null);
		imageView.setBackgroundDrawable(null);
	}
	
	
}
