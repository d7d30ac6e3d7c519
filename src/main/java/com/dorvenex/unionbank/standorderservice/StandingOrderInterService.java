/*
 * Schedules a recurring interbank transfer for a user. The handler reads header and "bankdata"
 * body fields from a JSON request, checks the user's one-time code by SMS or token, and fills a
 * SchGefuTransactionsRequestData. It sends that through the scheduledNipTransfer call on a
 * ServiceControllers web-service port. The reply code is normalised into a JSON respcode/respdesc
 * pair, then the request and outcome are saved through StandingOrderServiceDao. The service URL
 * comes from a property map loaded once at class initialisation, and generateRandomString supplies
 * the per-request module value.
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

public class StandingOrderInterService implements Constants {

	private static Logger log = Logger.getLogger(StandingOrderInterService.class);
	/**
	 * Shared by every call; it is filled once by the static block below and read for the service
	 * URL on each request.
	 */
	public static Map<String, String> map = null;
	static {
		map = PropertyReader.read();
	}
	public StandingOrderInterService() {
	}
	/**
	 * Always returns a JSON object with respcode and respdesc, with one exception: a failed SMS or
	 * token check returns that service's own reply object instead. Any exception leaves whatever
	 * was put into responseJson before the failure.
	 */
	public static JSONObject requestStandOrderEnterService(JSONObject request) {
		JSONObject responseJson = null;
		ServiceManager serviceManager = new ServiceManager();
		try {
			responseJson = new JSONObject();
			// Failure defaults are set first, so an exception caught below returns "88"/"Problem
			// in Service" unless a later put already replaced them.
			responseJson.put("respcode", "88");
			responseJson.put("respdesc", "Problem in Service");
			// A new web-service client and port are built on every call from the configured URL.
			ServiceControllers_Service service = new ServiceControllers_Service(new URL(map.get("service.servicecontroller.url")));
			ServiceControllers port = service.getServiceControllersPort();
			log.info(" Before call requestStandOrderEnterService ");
			
			// Header values come from the request header; the transfer details further down come
			// from the "bankdata" section of the body.
			String userid  = RequestManager.getReqHeaderValue(request,"userid");
			String channel  = RequestManager.getReqHeaderValue(request,"channel");
			String reqtype  = RequestManager.getReqHeaderValue(request,"reqtype");
			String servicetype  = RequestManager.getReqHeaderValue(request,"servicetype");
			String transdate  = RequestManager.getReqHeaderValue(request,"transdate");
			String flowid  = RequestManager.getReqHeaderValue(request,"flowid");
			
			String amount =RequestManager.getReqBodyValue(request, "bankdata","amount"); 
			String bankVerificationNumber = "1"; 
			// Current milliseconds with the first three digits dropped, e.g. 1576650000123 gives
			// "6650000123".
			String id = String.valueOf(System.currentTimeMillis()).substring(3);
			// Example: random long 42 and id "6650000123" give "CEVA_42_6650000123"; Math.abs
			// keeps the usual value positive.
			String batchId = "CEVA_"+Math.abs(new Random().nextLong())+"_"+id; 
			String beneficiaryAccountName =RequestManager.getReqBodyValue(request, "bankdata","beneficiaryAccountName");
			String beneficiaryAccountNumber = RequestManager.getReqBodyValue(request, "bankdata","beneficiaryAccountNumber");
			String channelCode = "1"; 
			String endDate = RequestManager.getReqBodyValue(request, "bankdata","endDate");
			String frequency = RequestManager.getReqBodyValue(request, "bankdata","frequency");
			// A fresh 200-character alphanumeric string for each request.
			String module = generateRandomString();
			String originatorAccountNumber =RequestManager.getReqBodyValue(request, "bankdata","originatorAccountNumber");
			String paymentReference = StringWorker.getPaymentRefNo(); 
			String startDate = RequestManager.getReqBodyValue(request, "bankdata","startDate");
			String transactionLocation = "LAGOS"; 
			String kycLevel = "1"; 
			String destinationBankCode = RequestManager.getReqBodyValue(request, "bankdata","destinationBankCode");
			String pin =RequestManager.getReqBodyValue(request, "bankdata","pin");
			// Example: originator 0000000001 and beneficiary JANE DOE give "NIB/UIP/MOBILE FROM
			// 0000000001 to JANE DOE".
			String narration = "NIB/UIP/MOBILE FROM " + originatorAccountNumber + " to " +  beneficiaryAccountName   ;			

 			String authType = RequestManager.getReqBodyValue(request, "bankdata","authtype");
			String authvalue = RequestManager.getReqBodyValue(request, "bankdata","authvalue");

			// Both the SMS and the token check receive this same object: the code the user
			// entered, the mobile number looked up for the user id, and the user id as username.
			JSONObject requestOTP = new JSONObject();
			requestOTP.put("authvalue",authvalue);
			requestOTP.put("mobno",CommonDao.getCevaMobileNo(userid));
			requestOTP.put("username",userid);

			// Only the exact, case-sensitive values "SMS" and "TOKEN" pass. Any other value,
			// including null, returns respcode "88" with "Invalid authentication type" before any
			// transfer is attempted.
			if ("SMS".equals(authType)) {
				long stime = System.currentTimeMillis();
				JSONObject smsresponse =   TokenSmsAuthDao.otpValidation(requestOTP);
				log.info("SMS Response [" + smsresponse + "]");
				String smsRespCode = smsresponse.getString("respcode");
				log.info("TURN-UP-TIME: servicemethod [TokenSmsAuthDao.otpValidation]  fundTransfer"+ " [" + (System.currentTimeMillis() - stime) + "]");
				// A non-"00" reply is returned unchanged, so the caller sees the check's own code,
				// and neither the transfer nor the database save runs.
				if (!"00".equals(smsRespCode)) {
					return smsresponse;
				}
			} else if ("TOKEN".equals(authType)) {
				long stime =  System.currentTimeMillis();
				JSONObject tokenresp = serviceManager.tokenAuthentication(requestOTP);
				log.info("TURN-UP-TIME: servicemethod [tokenAuthentication]  fundTransfer"+ " [" + (System.currentTimeMillis() - stime) + "]");
				log.info("Token Response [" + tokenresp + "]");

				String tokenRespCode = tokenresp.getString("respcode");
				if (!"00".equals(tokenRespCode)) {
					return tokenresp;
				}
			} else {
				log.info(" userid ["+userid +"] requestStandOrderEnterService  unsupported authtype ["+authType+"]");
				responseJson.put("respdesc", "Invalid authentication type");
				return responseJson;
			}		
				
			SchGefuTransactionsRequestData data = new SchGefuTransactionsRequestData();
			data.setUserID(userid);
			// A missing or non-numeric amount throws here; the general catch below then returns
			// the "88" defaults without calling the bank service.
			data.setAmount(Double.parseDouble(amount.trim()));
			data.setBankVerificationNumber(bankVerificationNumber);
			data.setBatchId(batchId);
			data.setBeneficiaryAccountName(beneficiaryAccountName);
			data.setBeneficiaryAccountNumber(beneficiaryAccountNumber);
			// The fixed channel code "1" parses to 1.
			data.setChannelCode(Integer.parseInt(channelCode.trim()));
			data.setEndDate(endDate);
			data.setFrequency(frequency);
			data.setModule(module);
			data.setNarration(narration);
			data.setOriginatorAccountNumber(originatorAccountNumber);
			data.setPaymentReference(paymentReference);
			data.setStartDate(startDate);
			data.setTransactionLocation(transactionLocation);
			data.setKycLevel(kycLevel);
			data.setDestinationBankCode(destinationBankCode);
			
			log.info(userid +" Before call requestStandOrderEnterService ");
			 
			// The reply comes back as the same data type, now carrying the response code and
			// message read below.
			SchGefuTransactionsRequestData response = port.scheduledNipTransfer(data);
		
			log.info(userid +" After call requestStandOrderEnterService "+response);
			
			String respCode = response.getResponseCode();
			String respDesc = response.getResponseMessage();			
			
			// Both "00" and "0" count as success and are reported as "00". Any other code is
			// passed through unchanged with its message.
			if (respCode.equals("00") || respCode.equals("0")   ) {
				respCode ="00";
				responseJson.put("respcode", respCode);
				responseJson.put("respdesc", respDesc);
			}
			else{
				responseJson.put("respcode", respCode);
				responseJson.put("respdesc", respDesc);	
			}
			
			// Save the request and service response to the database
			if (!StandingOrderServiceDao.requestStandOrderEnterService(userid, amount, bankVerificationNumber, batchId, beneficiaryAccountName, beneficiaryAccountNumber, channelCode, endDate, frequency, module, narration, originatorAccountNumber, paymentReference, startDate, transactionLocation, kycLevel, destinationBankCode, reqtype, channel, pin, respCode, respDesc, request, responseJson)) {
				responseJson.put("respcode", "88");
				responseJson.put("respdesc", "Problem in Service");
			}
			 
			log.info(" userid ["+userid +"] requestStandOrderEnterService  Final Response "+responseJson);
		} catch (MalformedURLException e) {
			// Each catch only prints the stack trace and falls through to return responseJson as
			// it stood when the exception was thrown.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseJson;		       

	
	}
	 
    /**
     * Builds a 200-character string by drawing each character uniformly, through SecureRandom,
     * from the 62 lower-case letters, upper-case letters and digits.
     */
    public static String generateRandomString() {

        String CHAR_LOWER = "abcdefghijklmnopqrstuvwxyz";
        String CHAR_UPPER = CHAR_LOWER.toUpperCase();
        String NUMBER = "0123456789";
        int length = 200;
        String DATA_FOR_RANDOM_STRING = CHAR_LOWER + CHAR_UPPER + NUMBER;
        SecureRandom random = new SecureRandom();
        // The length is fixed at 200 just above, so this check never throws as written.
        if (length < 1) throw new IllegalArgumentException();

        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {

          // 0-62 (exclusive), random returns 0-61
          int rndCharAt = random.nextInt(DATA_FOR_RANDOM_STRING.length());
          char rndChar = DATA_FOR_RANDOM_STRING.charAt(rndCharAt);
          sb.append(rndChar);
        }
		return sb.toString(); 
	}
    /**
     * Builds a flat sample request, sends it through the handler, and prints the resulting JSON;
     * any exception is ignored.
     */
    public static void main(String args[]) {
    try {
    			JSONObject request = new JSONObject();
    	
    				request.put("amount"									,	"100.0");
    				request.put("bankVerificationNumber"					,	"1");
    				request.put("batchId"									,	"UP19103111500037DUVVZNU7N");
    				request.put("beneficiaryAccountName"					,	"JANE DOE");
    				request.put("beneficiaryAccountNumber"					,	"0000000002");
    				request.put("cbaResponseBatchId"						,	"");
    				request.put("channelCode"								,	"1");
    				request.put("endDate"									,	"18-JAN-2020");
    				request.put("frequency"									,	"Weekly");
    				request.put("module"									,	"Iskokie65f94e77b842656232b91416a61fc2315edaab37ee084d200eaa0b427558011bfe4717aa3d1b5fffb4bc9e5550bf541a5af902f2258ff6dcf46de97566c6ac9");
    				request.put("narration"									,	"TEST /NIB/UIP/000****001 TO JANE DOE");
    				request.put("originatorAccountNumber"					,	"0000000001");
    				request.put("paymentReference"							,	"UP19103111500037DUVVZNU7N");
    				request.put("startDate"									,	"18-DEC-2019");
    				request.put("transactionLocation"						,	"LAGOS");
    				request.put("kycLevel"									,	"1");
    				request.put("destinationBankCode"						,	"999058");
    				request.put("userid"									,	"jdoe");
    				request.put("channel"									,	"MOBILE");
    				request.put("pin"									    ,	"1234");
			
    				// Sample request type; the handler reads reqtype from the header and passes it
    				// on to the database save.
    				request.put("reqtype"									    ,	"NIP_STAND_ORDER");

    		System.out.println(requestStandOrderEnterService(request));
		} catch (Exception e) {
		}
    }
}
