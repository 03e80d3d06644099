/*
 * Holds attribute codes and a load path as public static but non-final fields, so any class may
 * reassign them.
 */
package com.garvavia.core.datedeal.config;

public class PublishIdel {
	// 直播精彩一刻
	public static int FIRSTATTR = 100;
	// 新闻
	public static int SECONDATTR = 111;
	// 直播
	public static int THIRDATTR = 112;
	// 专题
	public static int FORTHATTR = 113;
	// 影视
	public static int FIVEATTR = 114;

	public static String PATHFORLOAD = "http://phone.media.example/nodeXml/301.xml";

}
