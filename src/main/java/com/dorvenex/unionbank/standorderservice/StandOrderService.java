/*
 * Creates a standing order. It reads the header and bankdata fields, checks the customer's SMS OTP
 * or token, and fills a SchGefuTransactionsRequestData with those fields plus a generated batch
 * id, random module string, payment reference and fixed values. It then sends this to
 * scheduledGefuTransaction and normalises the reply code. Finally it stores the order and its
 * outcome through StandingOrderServiceDao. The result is 88 by default, the authentication
 * service's own response when the check fails, and otherwise the remote code and message, unless
 * storing the order fails. maskedRequest supplies the log form of the request, with pin and
 * authvalue replaced.
 */
package com.dorvenex.unionbank.standorderservice;

import com.dorvenex.ubn.dao.CommonDao;
import com.dorvenex.ubn.dao.TokenSmsAuthDao;
import com.dorvenex.unionbank.ominiflow.services.test.RequestManager;
import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.services.utils.Constants;
import com.dorvenex.unionbank.services.utils.PropertyReader;
import com.dorvenex.unionbank.services.utils.StringWorker;
import com.dorvenex.unionbank.standorder.service.dao.StandingOrderServiceDao;
import com.unionbank.channel.retail.controller.SchGefuTransactionsRequestData;
import com.unionbank.channel.retail.controller.ServiceControllers;
import com.unionbank.channel.retail.controller.ServiceControllers_Service;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class StandOrderService implements Constants{
	private static Logger log= Logger.getLogger(StandOrderService.class);
	/**
	 * Loaded once at class initialisation from PropertyReader.read; the service controller URL is
	 * read from it on every call.
	 */
	public static Map<String, String> map = null;

	static {
		map = PropertyReader.read();

	}
	
	

	@SuppressWarnings("deprecation")
	public static JSONObject requestStandOrderService(JSONObject request) {
		JSONObject responseJson = null;
		// Used only by the TOKEN authentication branch.
		ServiceManager serviceManager = new ServiceManager();
		try {
			
			responseJson = new JSONObject();
			// The 88 default is the result both for an unsupported authtype and for any exception
			// caught below.
			responseJson.put("respcode", "88");
			responseJson.put("respdesc", "Problem in Service");
			ServiceControllers_Service service = new ServiceControllers_Service(
					new URL(map.get("service.servicecontroller.url")));
			ServiceControllers port = service.getServiceControllersPort();
		
			// Logged through maskedRequest so that pin and authvalue do not reach the log.
			log.info(" Before call StandOrderService " + maskedRequest(request));
			
			String userid=RequestManager.getReqHeaderValue(request, "userid");
			String channel =RequestManager.getReqHeaderValue(request, "channel");
			String reqtype =RequestManager.getReqHeaderValue(request, "reqtype");
			
			@SuppressWarnings("unused")
			String servicetype =RequestManager.getReqHeaderValue(request, "servicetype");
			@SuppressWarnings("unused")
			String transdate =RequestManager.getReqHeaderValue(request, "transdate");
			@SuppressWarnings("unused")
			String flowid =RequestManager.getReqHeaderValue(request, "flowid");
			
		
			String amount = RequestManager.getReqBodyValue(request,"bankdata", "amount");
			// Bank verification number, channel code, transaction location and KYC level are fixed
			// here, and the same-named bankdata fields from the caller are not read.
			String bankVerificationNumber="1";			
			// Drops the first three digits of the millisecond clock; for example 1576650000123
			// becomes "6650000123".
			String id=String.valueOf(System.currentTimeMillis()).substring(3);
			
			// Gives for example "CEVA_4821937465_6650000123": the prefix, the absolute value of a
			// random long, and the shortened timestamp.
			String batchId="CEVA_"+ Math.abs(new Random().nextLong())+"_"+ id;
			String beneficiaryAccountName=RequestManager.getReqBodyValue(request,"bankdata", "beneficiaryAccountName");
			String beneficiaryAccountNumber=RequestManager.getReqBodyValue(request,"bankdata", "beneficiaryAccountNumber");
			String channelCode="1";
			String endDate=RequestManager.getReqBodyValue(request,"bankdata", "endDate");
			String frequency=RequestManager.getReqBodyValue(request,"bankdata", "frequency");
			// A 200-character alphanumeric string from generateRandomString.
			String module=generateRandomString();

			String originatorAccountNumber=RequestManager.getReqBodyValue(request,"bankdata", "originatorAccountNumber");
			String paymentReference=StringWorker.getPaymentRefNo();
			
			String startDate=RequestManager.getReqBodyValue(request,"bankdata", "startDate");
			String transactionLocation="LAGOS";
			
			String kycLevel="1";
			// pin is not sent to the remote service; it is only handed to the DAO when the order
			// is stored.
			String pin=RequestManager.getReqBodyValue(request,"bankdata", "pin");
			
			// Gives for example "MOBILE/UNION Transfer from  0098765432 to JOHN DOE", with two
			// spaces after "from".
			String narration=channel+"/UNION Transfer from  "+originatorAccountNumber +" to "+beneficiaryAccountName;
			
				
			String authType=RequestManager.getReqBodyValue(request, "bankdata", "authtype");
			String authvalue=RequestManager.getReqBodyValue(request, "bankdata", "authvalue");
			// Both authentication branches share this object: the authvalue, the mobile number
			// looked up by userid, and the userid as username.
			JSONObject requestOTP=new JSONObject();
			requestOTP.put("authvalue", authvalue);
			requestOTP.put("mobno",	CommonDao.getCevaMobileNo(userid));
			requestOTP.put("username", userid);
			
			// The SMS OTP must come back with respcode "00"; otherwise its response goes back to
			// the caller unchanged, and nothing is scheduled or stored.
			if("SMS".equals(authType)){
    			long stime = System.currentTimeMillis();
    			JSONObject smsresponse =TokenSmsAuthDao.otpValidation(requestOTP);
    			log.info("SMS Response ["+smsresponse+"]");
    			String smsRespCode=smsresponse.getString("respcode");
    			log.info("TURN-UP-TIME: servicemethod [TokenSmsAuthDao.otpValidation]  fundTransfer ["+(System.currentTimeMillis()-stime)+"]");
    			if(!"00".equals(smsRespCode)){
    				return smsresponse;
    			}
			}else if("TOKEN".equals(authType)){
				long stime = System.currentTimeMillis();
				JSONObject tokenresp =serviceManager.tokenAuthentication(requestOTP);
				log.info("TURN-UP-TIME: servicemethod [tokenAuthentication]  fundTransfer ["+(System.currentTimeMillis()-stime)+"]");
	    		log.info("Token Response ["+tokenresp+"]");
	    		 String tokenRespCode=tokenresp.getString("respcode");
	    		if(!"00".equals(tokenRespCode)){
    				return tokenresp;
    			}
			}else {
				// Any other authtype value ends the call with the default 88 result, before any
				// remote call is made.
				log.info("Unsupported authtype ["+authType+"]");
				return responseJson;
			}
			
			SchGefuTransactionsRequestData schGefua=new SchGefuTransactionsRequestData();
			// The amount is trimmed and parsed as a double; a non-numeric amount throws here and
			// the default 88 result is returned.
			schGefua.setAmount(Double.parseDouble(amount.trim()));
			schGefua.setBankVerificationNumber(bankVerificationNumber);
			schGefua.setBatchId(batchId);
			schGefua.setBeneficiaryAccountName(beneficiaryAccountName);
			schGefua.setBeneficiaryAccountNumber(beneficiaryAccountNumber);
			schGefua.setChannelCode(Integer.parseInt(channelCode.trim()));
			schGefua.setEndDate(endDate);
			schGefua.setFrequency(frequency);
			schGefua.setModule(module);
			schGefua.setNarration(narration);
			schGefua.setOriginatorAccountNumber(originatorAccountNumber);
			schGefua.setPaymentReference(paymentReference);
			schGefua.setStartDate(startDate);
			schGefua.setTransactionLocation(transactionLocation);
			schGefua.setKycLevel(kycLevel);
			schGefua.setUserID(userid);
			log.info(userid + " Before call requestStandOrderService " + maskedRequest(request));
			// The remote call returns the same data type, carrying the response code and message.
			SchGefuTransactionsRequestData response=port.scheduledGefuTransaction(schGefua);
			log.info(userid + " After call requestStandOrderService " + response);
			String respCode =response.getResponseCode();
			String respDesc =response.getResponseMessage();
			// Both "00" and "0" count as success and are stored and returned as "00"; any other
			// code and its message pass through unchanged.
			if(respCode.equals("00") || respCode.equals("0")) {
				respCode="00";
				responseJson.put("respcode", respCode);
				responseJson.put("respdesc", respDesc);
			}else {
				responseJson.put("respcode", respCode);
				responseJson.put("respdesc", respDesc);
			}

			// The order is stored whatever the remote outcome was, with the normalised code; if
			// the DAO returns false, the result becomes 88 even after a successful remote
			// schedule.
			if(!StandingOrderServiceDao.requestStandOrderService(userid,amount,bankVerificationNumber,batchId,beneficiaryAccountName,beneficiaryAccountNumber,
					channelCode,endDate,frequency,module,narration,originatorAccountNumber,
					paymentReference,startDate,transactionLocation,kycLevel,reqtype,channel,pin,respCode,respDesc,request,responseJson)) {
				responseJson.put("respcode", "88");
				responseJson.put("respdesc", "Problem in Service");
			}
	
			log.info( " userid ["+ userid +"] requestStandOrderService  Final Response " + responseJson);
		} catch (MalformedURLException e) {			
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return responseJson;
	}

	// Copy of the request for logging, with the PIN and the OTP value hidden
	private static String maskedRequest(JSONObject request) {
		// A null request is logged as the text "null".
		if (request == null) {
			return String.valueOf(request);
		}
		try {
			// Serialising and reparsing gives an independent copy, so masking never changes the
			// request that the fields are later read from.
			JSONObject copy = new JSONObject(request.toString());
			JSONObject requestBody = copy.optJSONObject("requestbody");
			JSONObject bankData = requestBody == null ? null : requestBody.optJSONObject("bankdata");
			if (bankData != null) {
				// Only keys that are already present are replaced, so no pin or authvalue field is
				// added to the logged copy.
				if (bankData.has("pin")) bankData.put("pin", "****");
				if (bankData.has("authvalue")) bankData.put("authvalue", "****");
			}
			return copy.toString();
		} catch (JSONException e) {
			// If copying fails, the log shows an empty object instead of the request.
			return "{}";
		}
	}
	
	
    /**
     * Returns 200 characters, each drawn with SecureRandom from the 62-symbol alphabet of
     * lowercase letters, uppercase letters and digits.
     */
    public static String generateRandomString() {
         String CHAR_LOWER = "abcdefghijklmnopqrstuvwxyz";
         String CHAR_UPPER = CHAR_LOWER.toUpperCase();
         String NUMBER = "0123456789";

	   int num = 200;
         // The alphabet order is lowercase, then uppercase, then digits, so an index from 0 to 25
         // picks a lowercase letter and 52 to 61 picks a digit.
         String DATA_FOR_RANDOM_STRING = CHAR_LOWER + CHAR_UPPER + NUMBER;
         SecureRandom random = new SecureRandom();
         if (num < 1) throw new IllegalArgumentException();

         StringBuilder sb = new StringBuilder(num);
         for (int i = 0; i < num; i++) {

             // 0-62 (exclusive), random returns 0-61
             int rndCharAt = random.nextInt(DATA_FOR_RANDOM_STRING.length());
             char rndChar = DATA_FOR_RANDOM_STRING.charAt(rndCharAt);

             sb.append(rndChar);

         }
         return sb.toString();

     }
	
    /**
     * Prints one payment reference from StringWorker.getPaymentRefNo for a quick manual check.
     */
    public static void main(String[] args) {

	try {
		
		JSONObject request=new JSONObject();
		request.put("amount", "100.0");
		request.put("bankVerificationNumber", "1");
		request.put("batchId", "UP19103111500037DUVVZNU7N");
		request.put("beneficiaryAccountName", "JOHN DOE");
		request.put("beneficiaryAccountNumber", "0012345678");
		request.put("cbaResponseBatchId", "");
		request.put("channelCode", "1");
		request.put("endDate", "18-JAN-2020");
		request.put("frequency", "Weekly");
		request.put("module", "Iskokie65f94e77b842656232b91416a61fc2315edaab37ee084d200eaa0b427558011bfe4717aa3d1b5fffb4bc9e5550bf541a5af902f2258ff6dcf46de97566c6ac9");
		request.put("narration", "TEST /NIB/UIP/009****432 TO JOHN DOE");
		request.put("originatorAccountNumber", "0098765432");
		request.put("paymentReference", "UP19103111500037DUVVZNU7N");
		request.put("startDate", "18-DEC-2019");
		request.put("transactionLocation", "LAGOS");
		request.put("kycLevel", "1");
		request.put("channel", "MOBILE");
		request.put("pin", "1234");
		request.put("userid", "testuser");
		request.put("reqtype", "OWN_STAND_ORDER");
		
		
		
		
		// Each call produces a fresh reference, the same source requestStandOrderService uses for
		// paymentReference.
		System.out.println(StringWorker.getPaymentRefNo());
		
	
		
		
		
		
	}catch(Exception e) {}

}
}
