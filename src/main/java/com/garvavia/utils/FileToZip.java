package com.garvavia.utils;

import android.os.Environment;
import android.util.Xml;

import com.garvavia.core.datedeal.bean.RSSBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the description of an upload: &lt;stamp&gt;.xml in GuoJiTai/uploading lists the local files
 * (read back by ParseXML), and its twin &lt;stamp&gt;-copy.xml, packed into the zip for the server,
 * lists them by the names they have inside the zip.
 */
public class FileToZip {

	/** Element names of the textInfo slots, in order. */
	private static final String[] FIELDS = { "title", "subtitle", "username", "content", "newsid", "kind", "style" };

	public static RSSBean pathXML(String type, String[] textInfo, List<String> filePaths) {
		File dir = new File(Environment.getExternalStorageDirectory(), "GuoJiTai/uploading");
		dir.mkdirs();
		String stamp = String.valueOf(System.currentTimeMillis());
		File dataXml = new File(dir, stamp + ".xml");
		File copyXml = new File(dir, stamp + "-copy.xml");
		try {
			writeXml(dataXml, type, textInfo, filePaths, false);
			writeXml(copyXml, type, textInfo, filePaths, true);
		} catch (IOException e) {
			e.printStackTrace();
			dataXml.delete();
			copyXml.delete();
			return null;
		}
		RSSBean bean = new RSSBean();
		bean.setTitle(textInfo[0]);
		bean.setList(new ArrayList<String>(filePaths));
		bean.setDataXmlPath(dataXml.getPath());
		return bean;
	}

	private static void writeXml(File file, String type, String[] textInfo, List<String> filePaths, boolean namesOnly)
			throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "upload");
			serializer.attribute(null, "type", type);
			for (int i = 0; i < FIELDS.length && i < textInfo.length; i++) {
				serializer.startTag(null, FIELDS[i]);
				serializer.text(textInfo[i] == null ? "" : textInfo[i]);
				serializer.endTag(null, FIELDS[i]);
			}
			serializer.startTag(null, "files");
			for (String path : filePaths) {
				serializer.startTag(null, "file");
				serializer.text(namesOnly ? new File(path).getName() : path);
				serializer.endTag(null, "file");
			}
			serializer.endTag(null, "files");
			serializer.endTag(null, "upload");
			serializer.endDocument();
		} finally {
			out.close();
		}
	}
}
