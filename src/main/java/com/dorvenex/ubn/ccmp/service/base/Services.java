/*
 * Declares two operations over JSONObject input, returning a JSONObject and a String.
 */
package com.dorvenex.ubn.ccmp.service.base;

import org.json.JSONObject;

public interface Services {
	JSONObject validateUser(JSONObject validations);
	String urlconstruct(JSONObject postdate);	
	

}
