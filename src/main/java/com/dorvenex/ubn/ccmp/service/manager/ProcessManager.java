/*
 * Dispatches a JSON request by its reqtype field. For each known type, RequestManager.urlconstruct
 * builds the URL, the bank service is called, and the reply passes through
 * ResponseManager.validateUser before it is returned. POSTISSUESFORATM goes through
 * ServiceManagerPost.callPostBankService, and every other listed type goes through
 * callBankService. An unknown type yields code "05", and an exception along the way yields the
 * generic error code and message. A main method runs one sample status enquiry.
 */
package com.dorvenex.ubn.ccmp.service.manager;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessManager extends ServiceManager  {

	
	@SuppressWarnings("unused")
	public static JSONObject call(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();
		try{
		// getString throws if "reqtype" is missing; that case ends in the catch below and answers
		// the generic error code.
		switch (jrequest.getString("reqtype")) {
		
		case "CARDVERIENTS":
       		// Arguments are evaluated left to right, so urlconstruct runs first and stamps a
       		// ReferenceId into jrequest before that same object is handed to the bank call.
       		jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
       		break;
		
		case "POSTISSUESFORATM":
			// Only this case uses the POST helper; its URL still comes from the same urlconstruct
			// path as the GET cases.
			jresponse= new ResponseManager().validateUser(ServiceManagerPost.callPostBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
       		break;
		
		case "ATMLIST":
       		jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
       		break;
       		
		case "GETBRANCH":
       		jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
       		break;
		
       		
		case "GETSINGLEBRANCH":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;
		
		
		case "OTHERBANKSLIST":
       		jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
       		break;
		
		
		case "GETCURRENCY":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;
       		
		case "BILLERS":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;
			
		case "GETBILLERSTYPE":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;
			
		case "SERVICE_PROVIDER":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;
			
		case "SELECTBANKID":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;
			
		case "CURRENCYTYPE":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;
			
		case "FEEDBACKCAT":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;

		case "ISSUESUBCAT":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;

		case "SELECTFEEDBACKCAT":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;

		case "STATUS_ENQURIES":
			jresponse= new ResponseManager().validateUser(callBankService(new RequestManager().urlconstruct(jrequest),jrequest.getString("reqtype"),jrequest));
			break;
			
		// An unrecognised reqtype is answered without calling any service, using literal keys
		// whose values equal RESPCODE and RESPDESC.
		default:
			jresponse.put("respcode", "05");
			jresponse.put("respdesc", "invalid Service Code");
			break;
		}
	}catch(Exception e){
		e.printStackTrace();
		jresponse.put(RESPCODE, GEN_ERR_CODE);
		jresponse.put(RESPDESC, ISSUE_CALLING_SERVICE);
	}
		return jresponse;
	}

	
	
	/**
	 * Sends one STATUS_ENQURIES request with channel, id and email set and prints the reply, which
	 * exercises the id path segment and email query that RequestManager builds.
	 */
	public static void main(String[] args) {
		  JSONObject request = new JSONObject(); 
		  
			try {
				request.put("channel", "MOBILE");
	            request.put("id", "TCK-0000000959");
				request.put("reqtype", "STATUS_ENQURIES");
				request.put("email", "test.user@mail.example");
				System.out.println(call(request));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
	
	}

}
