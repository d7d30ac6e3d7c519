/*
 * Builds a fixed complaint request for an ATM dispense case, prints it and passes it to
 * UBNCCMPServices.getString; main runs this once.
 */
package com.dorvenex.ccmp.test;

import com.dorvenex.ubn.ccmp.service.dao.UBNCCMPServices;

import org.json.JSONException;
import org.json.JSONObject;

public class ATMDispense {
	
	public static JSONObject atmDispense() throws JSONException
	{
		JSONObject inputReq = new JSONObject();
		JSONObject response = null;
		try
		{
			inputReq.put("sno", "1245");
			inputReq.put("fullname", "Sam Lee");
			inputReq.put("firstname", "Sam");
			inputReq.put("middlename", "Lee");
			inputReq.put("lastName", "Carter");
			inputReq.put("typeofatm", "120");
			inputReq.put("channel", "MOBILE");
			inputReq.put("mobile", "5550100001");
			inputReq.put("alternatePhoneNo", "5550100002");
			inputReq.put("title", "COMPLAINTS");
			inputReq.put("accountNumber", "10000001");
			inputReq.put("userid", "sam");
			
			System.out.println(inputReq);
			
			// The call's result is discarded and response is never assigned, so atmDispense
			// returns null in every case, including when the call throws.
			UBNCCMPServices.getString(inputReq);
			
		}
		catch(Exception e)
		{
			
		}
		return response;
	}
	public static void main(String[] args) throws JSONException
	{
		atmDispense();
	}

}
