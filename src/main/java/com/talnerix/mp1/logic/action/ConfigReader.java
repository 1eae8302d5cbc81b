/*
 * Looks up the stored file name mapped to Sysconf.xml in the file_md5_mapping table, opens that
 * file under the conf folder of the app files directory, and pulls the value for a key out of its
 * item tags with a pull parser. Every call repeats the query and the full parse, and nothing is
 * cached.
 */
package com.talnerix.mp1.logic.action;

import android.util.Xml;

import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.FileMd5Mapping;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 配置文件管理
 */
public final class ConfigReader {

	/**
	 * 返回XML配置文件中 对应键值的 属性值
	 * @param key
	 * @return
	 */
	public static final String getConfigValue(String key){
		String value = "";
		String xmlFileName = "Sysconf.xml";
		String sql = "select mapping_name from file_md5_mapping where file_name = \""+ xmlFileName +"\"";
		List list = SqliteDatabase.getInstance().query(FileMd5Mapping.class, sql);
		String dbFileName = "";
		// Only a single matching row supplies the mapped name; no row or several rows leave it
		// unset.
		if(list !=null && list.size() ==1){
			dbFileName = ((FileMd5Mapping)list.get(0)).getMappingName();
		}

		String fileName = StoragePaths.filesDir + "conf/" + dbFileName;
		FileInputStream inputStream = null;
		try {
			File xmlFile = new File(fileName);
			inputStream = new FileInputStream(xmlFile);
			XmlPullParser parser = Xml.newPullParser();//由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(inputStream, "UTF-8");//设置输入流 并指明编码方式

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("item")) {
						// Attribute order matters: the first attribute is the key and the second
						// is the value. Parsing runs to the end of the document, so a later
						// matching item overwrites an earlier one and the last one wins.
						if(parser.getAttributeValue(0).equals(key)){
							value = parser.getAttributeValue(1);
						}
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (FileNotFoundException e) {
			Logger.error("XML读取异常", e);
		} catch (XmlPullParserException e) {
			Logger.error("XML读取异常", e);
		} catch (IOException e) {
			Logger.error("XML读取异常", e);
		} finally {
			StreamUtils.closeQuietly(inputStream);
		}
		return value;
	}
}
