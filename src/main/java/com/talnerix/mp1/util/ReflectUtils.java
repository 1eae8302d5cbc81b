/*
 * Reflection and stream helpers: toMap turns an object's getters into a map of strings, and
 * readToString drains a stream into one string.
 */
package com.talnerix.mp1.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectUtils {

	/**
	 * 将对象转换成HashMap
	 * @param o 要转换的对象
	 * @return 返回转换后的HashMap
	 */
	public static Map toMap(Object o) {
		Map map = new HashMap();
		Class clazz = o.getClass();
		Method[] methods = clazz.getDeclaredMethods();
		// Only methods declared by the object's own class are read; a getter that needs arguments,
		// is not accessible or throws is skipped silently.
		for (Method method : methods) {
			try {
				if (!method.getName().startsWith("get")) {
					continue;
				}
				String key = method.getName();
				key = key.substring(key.indexOf("get") + 3);
				// Strips the prefix and lower-cases the first letter: getUserName gives key
				// userName.
				key = key.toLowerCase().charAt(0) + key.substring(1);
				Object value = method.invoke(o);
				if (value == null) {
					// Null values become empty strings; every value is stored as its toString.
					value = "";
				}					
				map.put(key, value.toString());
			} catch (Exception e) {
			}
		}
		return map;
	}
	
	public static String readToString(InputStream inputStream){  
		String s = "";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();    
	        byte[] buffer = new byte[1024];    
	        int count = -1;
			while ((count = inputStream.read(buffer)) != -1)
				baos.write(buffer, 0, count);
	        // ISO-8859-1 maps each byte to one char, so any bytes decode; on IOException "" is
	        // returned.
	        s = new String(baos.toByteArray(), "ISO-8859-1");
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        return s;
	}
}
