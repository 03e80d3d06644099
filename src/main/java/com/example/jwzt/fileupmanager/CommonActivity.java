package com.example.jwzt.fileupmanager;

import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.utils.ParseXML;

import java.io.File;

/**
 * The upload manager's name for reading an upload description.
 */
public class CommonActivity {

	public static RSSBean getCaoGaoMsg(File dataXml) {
		return ParseXML.getCaoGaoMsg(dataXml);
	}
}
