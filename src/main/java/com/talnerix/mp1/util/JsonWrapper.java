/*
 * Parses JSON text once and hides JSON errors: a bad string is logged and leaves json null, and
 * missing keys give "" from getString and null from getJsonArray.
 */
package com.talnerix.mp1.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonWrapper {
	JSONObject json;

	public JsonWrapper(String jsonString) {
		try {
			json = new JSONObject(jsonString);
		} catch (JSONException e) {
			Logger.error("解析Json异常", e);
		}
	}

	public String getString(String key) {
		String result = "";
		try {
			if (json != null) {
				result = json.getString(key);
			}
		} catch (JSONException e) {
		}
		return result;
	}

	public JSONArray getJsonArray(String key) {
		// The array is re-parsed from the key's string form.
		String array = getString(key);
		try {
			if (json != null) {
				return new JSONArray(array);
			}
		} catch (JSONException e) {
		}
		return null;
	}

}
