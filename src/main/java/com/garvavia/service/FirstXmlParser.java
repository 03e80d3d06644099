/*
 * Reads an XML file from a path with a pull parser and turns each node element into a
 * ListTitleBean. The fields carry state across parse events: a node start tag creates a fresh bean
 * and two string lists, the child tags fill them, and the node end tag attaches the lists and
 * appends the bean to the list created at the nodes start tag. Without a nodes tag, the method
 * returns whatever the list field already holds, which is null on first use.
 */
package com.garvavia.service;

import android.util.Xml;

import com.garvavia.core.datedeal.bean.ListTitleBean;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FirstXmlParser {
	private ListTitleBean titleBean;

	private ArrayList<String> urlList;

	private ArrayList<String> node_pic;

	private List<ListTitleBean> list;

	public List<ListTitleBean> parserXml(String path) throws Exception {
		InputStream is = new FileInputStream(path);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// A second nodes start tag replaces the list and drops the beans collected before
				// it.
				if ("nodes".equals(parser.getName())) {
					list = new ArrayList<ListTitleBean>();
				} else if ("node".equals(parser.getName())) {
					titleBean = new ListTitleBean();
					urlList = new ArrayList<String>();
					node_pic = new ArrayList<String>();
				} else if ("name".equals(parser.getName())) {
					// nextText consumes the text and stops on the matching end tag, so the next()
					// at the bottom of the loop continues past this element.
					String name = parser.nextText();
					titleBean.setName(name);
				} else if ("attr".equals(parser.getName())) {
					String attr = parser.nextText();
					titleBean.setAttr(attr);
				} else if ("xml_url".equals(parser.getName())) {
					String xml_url = parser.nextText();
					// Repeated xml_url or node_pic tags within one node accumulate in document
					// order.
					urlList.add(xml_url);
				} else if ("node_pic".equals(parser.getName())) {
					String imageurl = parser.nextText();
					node_pic.add(imageurl);
				}
				break;
			case XmlPullParser.END_TAG:
				if ("node".equals(parser.getName())) {
					titleBean.setAddress(urlList);
					titleBean.setImageurl(node_pic);
					list.add(titleBean);
					// Cleared so the next node starts from its own bean.
					titleBean = null;
				}
				break;
			}
			eventType = parser.next();
		}
		return list;
	}
}
