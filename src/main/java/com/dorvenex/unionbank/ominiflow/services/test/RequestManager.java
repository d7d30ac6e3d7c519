package com.dorvenex.unionbank.ominiflow.services.test;

import org.json.JSONObject;

/**
 * Reads values out of a channel request laid out as requestheader and requestbody.section. An absent
 * value is answered as "".
 */
public class RequestManager {

	public static String getReqHeaderValue(JSONObject request, String key) {
		JSONObject header = request.optJSONObject("requestheader");
		return header == null ? "" : header.optString(key);
	}

	public static String getReqBodyValue(JSONObject request, String section, String key) {
		JSONObject body = request.optJSONObject("requestbody");
		JSONObject part = body == null ? null : body.optJSONObject(section);
		return part == null ? "" : part.optString(key);
	}
}
