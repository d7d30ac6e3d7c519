/*
 * Turns a bank reply into the JSON sent back to the channel. validateUser returns the reply
 * unchanged unless its ResponseCode equals SUCCESS_RESP_CODE and its embedded "Jrequest" has
 * reqtype POSTISSUESFORATM. In that case the servicecode picks one of four UBNCCMPServices
 * complaint calls, and the boolean each returns becomes a new respcode/respdesc pair. The two
 * buildrespcode helpers map the bank's ResponseCode and ResponseMessage onto respcode and respdesc
 * by changing the object they are given.
 */
package com.dorvenex.ubn.ccmp.service.manager;

import com.dorvenex.ubn.ccmp.service.base.Services;
import com.dorvenex.ubn.ccmp.service.dao.UBNCCMPServices;
import com.dorvenex.ubn.ccmp.service.helper.ErrorMsgConstants;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns bank replies into channel responses. For POSTISSUESFORATM it also records the complaint
 * through UBNCCMPServices.
 */
public class ResponseManager implements Services,ErrorMsgConstants{

	private static Logger logger = Logger.getLogger(ResponseManager.class);
	/**
	 * Copies the bank's ResponseCode/ResponseMessage onto respcode/respdesc in place. With neither
	 * key present it sets "01". An existing respcode is left untouched.
	 */
	private static void buildrespcode(JSONObject jrequest) {
		try {
			if(jrequest.has("ResponseCode")) {
				if(SUCCESS_RESP_CODE.equals(jrequest.getString("ResponseCode"))){
					jrequest.put("respcode", SUCCESS_RESP_CODE);
					jrequest.put("respdesc", "success");
				}else{
					// respcode is written before ResponseMessage is read. If the bank sends a
					// failure code without a message, getString throws after respcode is already
					// set, and respdesc keeps any earlier value.
					jrequest.put("respcode", jrequest.getString("ResponseCode"));
					jrequest.put("respdesc", jrequest.getString("ResponseMessage"));
				}
			}else if(!jrequest.has("respcode")){
				jrequest.put("respcode", GEN_ERR_CODE);
				jrequest.put("respdesc", "issue Calling service");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same mapping, applied to the nested "cresponse" object. If that object is absent, the
	 * exception is caught and nothing changes.
	 */
	private static void buildrespcode1(JSONObject jrequest1) {

		try {
			System.out.println("buildrespcode1 ---->"+jrequest1);
			// The nested object stays held by jrequest1, so the puts below show up in the caller's
			// outer object.
			JSONObject jrequest =jrequest1.getJSONObject("cresponse");
			if(jrequest.has("ResponseCode")){
				if(SUCCESS_RESP_CODE.equals(jrequest.getString("ResponseCode"))){
					jrequest.put("respcode", SUCCESS_RESP_CODE);
					jrequest.put("respdesc", "success");
				}else{
					jrequest.put("respcode", jrequest.getString("ResponseCode"));
					jrequest.put("respdesc", jrequest.getString("ResponseMessage"));
				}
				
			}else if(!jrequest.has("respcode")){
				jrequest.put("respcode", GEN_ERR_CODE);
				jrequest.put("respdesc", "issue Calling service");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public JSONObject validateUser(JSONObject jrequest){
		try {
			logger.info("jrequest------------->"+jrequest);
			boolean isLogged=false;
			
			JSONObject postResp = new JSONObject();
				   
					// A reply without ResponseCode also takes the else branch and goes back
					// unchanged. It gets no respcode, unlike the buildrespcode helpers.
					if (jrequest.has("ResponseCode")
							&& SUCCESS_RESP_CODE.equals(jrequest.getString("ResponseCode"))) {

						// check is this post issues for ATM
						String reqType = "";
						String serviceCode = "";
						// Without "Jrequest", reqType stays "" and the reply is returned as is. A
						// Jrequest with no "servicecode" throws and ends in the catch.
						if (jrequest.has("Jrequest")) {
							JSONObject channelJrequest = jrequest.getJSONObject("Jrequest");
							reqType = channelJrequest.getString("reqtype");
							serviceCode = channelJrequest.getString("servicecode");
						}
						    // If the reqtype matches but servicecode is none of the four checked,
						    // no complaint is logged. Control leaves this chain and reaches the
						    // final return of jrequest.
						    if("POSTISSUESFORATM".equals(reqType)){

						    	if(serviceCode.equals("ATMDISPENSE")){
						    		
						    		// A false result gives respcode "01" even though the bank call
						    		// returned "00".
						    		isLogged = UBNCCMPServices.atmDispenserErrorConplaint(jrequest);
						    		
						    		if(isLogged){
						    			// postResp is a new object, so the caller gets only
						    			// respcode and respdesc. The bank reply's other fields are
						    			// dropped.
						    			postResp.put(RESPCODE,SUCCESS_RESP_CODE);
						    			postResp.put(RESPDESC,ISSUESFORATM_MSG);
						    		}else{
						    			postResp.put(RESPCODE,GEN_ERR_CODE);
						    			postResp.put(RESPDESC,ISSUE_CALLING_SERVICE);
						    		}
						    		logger.info("Your requested service is ATMDISPENSE =======> response"+postResp);
							    	return postResp;
						    		
						    	}else if(serviceCode.equals("CARDISSUE")){
						    		
						    		isLogged = UBNCCMPServices.cardIssueConplaint(jrequest);
						    		if(isLogged){
						    			postResp.put(RESPCODE,SUCCESS_RESP_CODE);
						    			postResp.put(RESPDESC,CARD_ISSUE_MSG);
						    		}else{
						    			postResp.put(RESPCODE,GEN_ERR_CODE);
						    			postResp.put(RESPDESC,ISSUE_CALLING_SERVICE);
						    		}
						    		logger.info("Your requested service is CARDISSUE =======> response"+postResp);
							    	return postResp;
						    		
						    	}else if(serviceCode.equals("SERVICE")){
						    		
						    		isLogged = UBNCCMPServices.serviceConplaint(jrequest);
						    		
						    		if(isLogged){
						    			postResp.put(RESPCODE,SUCCESS_RESP_CODE);
						    			postResp.put(RESPDESC,SERVICES_MSG);
						    		}else{
						    			postResp.put(RESPCODE,GEN_ERR_CODE);
						    			postResp.put(RESPDESC,ISSUE_CALLING_SERVICE);
						    		}
						    		logger.info("Your requested service is SERVICE =======> response"+postResp);
							    	return postResp;
						    		
						    	}else if(serviceCode.equals(ECHANNEL)){
						    		
						    		isLogged = UBNCCMPServices.eChannelConplaint(jrequest);
						    		
						    		if(isLogged){
						    			postResp.put(RESPCODE,SUCCESS_RESP_CODE);
						    			postResp.put(RESPDESC,ECHANNEL_MSG);
						    		}else{
						    			postResp.put(RESPCODE,GEN_ERR_CODE);
						    			postResp.put(RESPDESC,ISSUE_CALLING_SERVICE);
						    		}
						    		
						    		logger.info("Your requested service is ECHANNEL =======> response"+postResp);
							    	return postResp;
						    		
						    	}
						    	
					    	}else{
					    		
					    		return jrequest;
					    	}
					   
					}else{
						
						return jrequest;
					  }

		} catch (JSONException e) {
			// After a JSONException, such as a Jrequest without servicecode, execution falls
			// through to the return below. The bank reply goes back without the respcode and
			// respdesc fields.
			e.printStackTrace();
		}
		return jrequest;
	}

	@Override
	public String urlconstruct(JSONObject jrequest) {
		// ProcessManager builds URLs through RequestManager, so this implementation returns null
		// for any request.
		return null;
	}

}
