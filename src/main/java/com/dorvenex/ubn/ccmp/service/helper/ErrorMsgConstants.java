/*
 * Gathers the JSON keys, request-type names, response codes and user-facing messages that the
 * service layer shares as string constants.
 */
package com.dorvenex.ubn.ccmp.service.helper;

/**
 * This Interface is all service error code and message constants declaration here
 */

public interface ErrorMsgConstants {

	/**
	 * Keys under which a response carries its code and description; the default branch in
	 * ProcessManager writes the same two keys as literals.
	 */
	public static final String RESPCODE = "respcode";
	public static final String RESPDESC = "respdesc";
	public static final String SERVRESPDESC = "servrespdesc";
	public static final String SERVRESPCODE = "servrespcode";
	public static final String BANKSERVICEREQUEST = "bankserrequest";
	public static final String BANKSERVRESPONSE="bankserresp";
	
	public static final String POSTISSUESFORATM = "POSTISSUESFORATM";
	public static final String CARD_ISSUE = "CARD_ISSUE";
	public static final String SERVICES = "SERVICES";
	public static final String ECHANNEL = "ECHANNEL";
   
	/**
	 * "00" marks success, and GEN_ERR_CODE "01" is answered when calling the service throws;
	 * ProcessManager also answers "05" for an unknown reqtype.
	 */
	public static final String SUCCESS_RESP_CODE="00";
	public static final String SUCCESS_RESP_MSG="SUCCESS";
	public static final String ISSUESFORATM_MSG="your issue for ATM request is Processing.Thanku";
	public static final String CARD_ISSUE_MSG = "your card issue request is Processing.Thanku";
	public static final String SERVICES_MSG = "your service request is Processing.Thanku";
	public static final String ECHANNEL_MSG = "your Request is Processing.Thanku";
	public static final String GEN_ERR_CODE = "01";
	public static final String ISSUE_CALLING_SERVICE = "issue Calling service try again!";
}
