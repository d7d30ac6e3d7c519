/*
 * Sends sample stand-order requests through StandOrderServiceCaller.route and prints each request
 * and its response. Every method builds the same two-part envelope: a requestheader carrying
 * reqtype, flowid, channel, transdate, servicetype and userid, and a requestbody carrying a
 * bankdata object and an empty extradata object. Only reqtype and the bankdata contents differ
 * from method to method. Each method catches its own exceptions and prints the stack trace, so a
 * failing call does not stop the caller. main runs just one of these requests.
 */
package com.dorvenex.unionbank.standorderse.test;

import com.dorvenex.unionbank.standorder.core.service.call.StandOrderServiceCaller;

import org.json.JSONObject;

public class StandOrderTest {

	/**
	 * Only the NIP request runs; call another of the methods here to exercise a different request
	 * type.
	 */
	public static void main(String[] args) {
		try {
			standOrdernip();
		
		}catch(Exception e) {}

	}
	
	/**
	 * Builds an OWN_STAND_ORDER request whose bankdata keys match the ones
	 * requestStandOrderService reads, including authtype SMS with an authvalue for the OTP check.
	 */
	public static void standOrderown() {
		try {
			JSONObject jrequest=new JSONObject();
			JSONObject requestHeader =new JSONObject();
			requestHeader.put("reqtype", "OWN_STAND_ORDER");
			// flowid and transdate each come from a separate currentTimeMillis call turned into a
			// string by concatenation, so the two values can differ by a millisecond.
			requestHeader.put("flowid", System.currentTimeMillis()+"");
			requestHeader.put("channel", "MOBILE");
			requestHeader.put("transdate", System.currentTimeMillis()+"");
			requestHeader.put("servicetype", "STAND_ORDER");
			requestHeader.put("userid", "testuser");
			jrequest.put("requestheader", requestHeader );
			JSONObject requestBody=new JSONObject();

			JSONObject bankDataObj = new JSONObject();
 		   // requestStandOrderService replaces bankVerificationNumber, channelCode, kycLevel and
 		   // transactionLocation with its own fixed values, so editing these four here has no
 		   // effect on what it sends.
 		   bankDataObj.put("bankVerificationNumber", "1");
 		   bankDataObj.put("beneficiaryAccountName", "JOHN DOE");
 		   bankDataObj.put("beneficiaryAccountNumber", "0012345678");
 		   bankDataObj.put("amount", "100.0");
 		   bankDataObj.put("channelCode", "1");
 		   bankDataObj.put("endDate", "18-JAN-2020");
 		   bankDataObj.put("frequency", "Weekly");
 		   bankDataObj.put("originatorAccountNumber", "0098765432");
 		   bankDataObj.put("startDate", "18-DEC-2019");
 		   bankDataObj.put("kycLevel", "1");
 		   bankDataObj.put("transactionLocation", "LAGOS");
 		   bankDataObj.put("authtype", "SMS");
 		   bankDataObj.put("authvalue", "1234");
			
			// extradata is sent as an empty object but the key is still present in the body.
			JSONObject extradataObj = new JSONObject();
		
			
			requestBody.put("bankdata",bankDataObj);
			requestBody.put("extradata",extradataObj);
			
			jrequest.put("requestbody", requestBody);
		System.out.println("Request ::"+jrequest);
		     // route returns a JSONObject; it is printed as is, and an exception thrown inside
		     // route lands in the catch below.
		     JSONObject respJson =StandOrderServiceCaller.route(jrequest);
				System.out.println("Response Json ::"+respJson);
		}catch(Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same as the OWN request except that reqtype is NIP_STAND_ORDER and bankdata also carries
	 * destinationBankCode.
	 */
	public static void standOrdernip() {
		try {
			JSONObject jrequest=new JSONObject();
			JSONObject requestHeader =new JSONObject();
			requestHeader.put("reqtype", "NIP_STAND_ORDER");
			requestHeader.put("flowid", System.currentTimeMillis()+"");
			requestHeader.put("channel", "MOBILE");
			requestHeader.put("transdate", System.currentTimeMillis()+"");
			requestHeader.put("servicetype", "STAND_ORDER");
			requestHeader.put("userid", "testuser");
			jrequest.put("requestheader", requestHeader );
			JSONObject requestBody=new JSONObject();

			JSONObject bankDataObj = new JSONObject();
 		   bankDataObj.put("bankVerificationNumber", "1");
 		   bankDataObj.put("beneficiaryAccountName", "JOHN DOE");
 		   bankDataObj.put("beneficiaryAccountNumber", "0012345678");
 		   bankDataObj.put("amount", "100.0");
 		   bankDataObj.put("channelCode", "1");
 		   bankDataObj.put("endDate", "18-JAN-2020");
 		   bankDataObj.put("frequency", "Weekly");
 		   bankDataObj.put("originatorAccountNumber", "0098765432");
 		   bankDataObj.put("startDate", "18-DEC-2019");
 		   bankDataObj.put("kycLevel", "1");
 		   bankDataObj.put("transactionLocation", "LAGOS");
 		   // The bank code is given as a string like the other bankdata values.
 		   bankDataObj.put("destinationBankCode", "999058");
 		   bankDataObj.put("authtype", "SMS");
 		   bankDataObj.put("authvalue", "1234");
			
			JSONObject extradataObj = new JSONObject();
		
			
			requestBody.put("bankdata",bankDataObj);
			requestBody.put("extradata",extradataObj);
			
			jrequest.put("requestbody", requestBody);
		System.out.println("Request ::"+jrequest);
		     JSONObject respJson =StandOrderServiceCaller.route(jrequest);
				System.out.println("Response Json ::"+respJson);
		}catch(Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Asks for the user's stand-order list; both bankdata and extradata are empty, so the header
	 * userid is all that identifies the customer.
	 */
	public static void getStandOrderList() {
		try {
			JSONObject jrequest=new JSONObject();
			JSONObject requestHeader =new JSONObject();
			requestHeader.put("reqtype", "GET_LIST_OF_STANDORDER");
			requestHeader.put("flowid", System.currentTimeMillis()+"");
			requestHeader.put("channel", "MOBILE");
			requestHeader.put("transdate", System.currentTimeMillis()+"");
			requestHeader.put("servicetype", "STAND_ORDER");
			requestHeader.put("userid", "testuser");
			jrequest.put("requestheader", requestHeader );
			JSONObject requestBody=new JSONObject();

			JSONObject bankDataObj = new JSONObject();
			JSONObject extradataObj = new JSONObject();
		
			requestBody.put("bankdata",bankDataObj);
			requestBody.put("extradata",extradataObj);
			
			jrequest.put("requestbody", requestBody);
		System.out.println("Request ::"+jrequest);
		     JSONObject respJson =StandOrderServiceCaller.route(jrequest);
				System.out.println("Response Json ::"+respJson);
		}catch(Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Stops a stand order; bankdata carries only sno, which cancelStandingOrderService pairs with
	 * the header userid to look up the order's batch id.
	 */
	public static void stopStandOrder() {
		try {
			JSONObject jrequest=new JSONObject();
			JSONObject requestHeader =new JSONObject();
			requestHeader.put("reqtype", "STOP_STANDORDER");
			requestHeader.put("flowid", System.currentTimeMillis()+"");
			requestHeader.put("channel", "MOBILE");
			requestHeader.put("transdate", System.currentTimeMillis()+"");
			requestHeader.put("servicetype", "STAND_ORDER");
			requestHeader.put("userid", "testuser");
			jrequest.put("requestheader", requestHeader );
			JSONObject requestBody=new JSONObject();

			JSONObject bankDataObj = new JSONObject();
			JSONObject extradataObj = new JSONObject();
		 	// sno is passed as a string, matching how the cancel service reads it from bankdata.
		 	bankDataObj.put("sno", "13");
		
			requestBody.put("bankdata",bankDataObj);
			requestBody.put("extradata",extradataObj);
			
			jrequest.put("requestbody", requestBody);
		System.out.println("Request ::"+jrequest);
		     JSONObject respJson =StandOrderServiceCaller.route(jrequest);
				System.out.println("Response Json ::"+respJson);
		}catch(Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Requests the credit card list with empty bankdata and extradata, using only the header
	 * fields.
	 */
	public static void getStandOrderCreditcardList() {
		try {
			JSONObject jrequest=new JSONObject();
			JSONObject requestHeader =new JSONObject();
			requestHeader.put("reqtype", "GET_CREDIT_CARD_LIST");
			requestHeader.put("flowid", System.currentTimeMillis()+"");
			requestHeader.put("channel", "MOBILE");
			requestHeader.put("transdate", System.currentTimeMillis()+"");
			requestHeader.put("servicetype", "STAND_ORDER");
			requestHeader.put("userid", "testuser");
			jrequest.put("requestheader", requestHeader );
			JSONObject requestBody=new JSONObject();

			JSONObject bankDataObj = new JSONObject();
			JSONObject extradataObj = new JSONObject();
		
			requestBody.put("bankdata",bankDataObj);
			requestBody.put("extradata",extradataObj);
			
			jrequest.put("requestbody", requestBody);
		System.out.println("Request ::"+jrequest);
		     JSONObject respJson =StandOrderServiceCaller.route(jrequest);
				System.out.println("Response Json ::"+respJson);
		}catch(Exception e) {
			e.printStackTrace();
		}

	}

}
