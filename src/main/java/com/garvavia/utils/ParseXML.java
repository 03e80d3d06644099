package com.garvavia.utils;

import android.util.Xml;

import com.garvavia.core.datedeal.bean.RSSBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads back an upload description written by FileToZip.pathXML.
 */
public class ParseXML {

	/**
	 * The title, the listed files and the path of the XML itself; null if the file is missing or
	 * cannot be read.
	 */
	public static RSSBean getCaoGaoMsg(File dataXml) {
		if (!dataXml.exists()) {
			return null;
		}
		RSSBean bean = new RSSBean();
		ArrayList<String> list = new ArrayList<String>();
		try {
			InputStream is = new FileInputStream(dataXml);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						if ("title".equals(parser.getName())) {
							bean.setTitle(parser.nextText());
						} else if ("file".equals(parser.getName())) {
							list.add(parser.nextText());
						}
					}
					eventType = parser.next();
				}
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		bean.setList(list);
		bean.setDataXmlPath(dataXml.getPath());
		return bean;
	}
}
