/*
 * Sets up process-wide state when the app process starts. It keeps a static reference to itself,
 * installs the ExceptionHandler crash handler and starts JPushInterface in debug mode. It also
 * holds a replaceable list of integers and a static url string that any code can read or set.
 */
package com.example.jwzt_;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.garvavia.core.ioexception.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class JNApplication extends Application {
    private static JNApplication instance = null;
	private static String url;
    @Override
	public void onCreate() {
		super.onCreate();
		instance = (JNApplication) this.getApplicationContext();
		final ExceptionHandler crashHandler = ExceptionHandler.getInstance();  
        crashHandler.init(getApplicationContext());  
		
        //调试模式
        JPushInterface.setDebugMode(true);
		//初始化
        JPushInterface.init(this);
        

	}
	
	private List<Integer> shanchuList = new ArrayList<Integer>();
	public List<Integer> getShanchuList(){
		return shanchuList;
	}
	public void setShanchuList(List<Integer> list){
		shanchuList = list;
	}
	public static String getUrl(){
		return url;
	}
	public static void setUrl(String a_url){
		url = a_url;
	}
    /**
     * Returns null until onCreate has stored the instance.
     */
    public static JNApplication getContext() {
    	return instance;
    }
}
