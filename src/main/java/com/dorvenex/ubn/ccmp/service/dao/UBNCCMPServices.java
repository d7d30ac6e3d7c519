/*
 * Writes customer complaint rows into CUSTOMER_COMPLAINTS_MGT_PORTAL and reads them back by user.
 * Four insert methods, one per complaint kind, take the same request shape: a top-level key named
 * after the kind whose value is JSON text carrying the "uid" that becomes COMPLAINTS_ID, a nested
 * "Jrequest" object with the form fields, and top-level response fields. Each binds these by
 * position into one INSERT whose SNO comes from CCMP_SEQ and CREATED_DATE from sysdate, commits,
 * and returns whether a row was written. getString is a fifth insert that reads flat keys, and
 * getComplaintsStatus lists a user's complaints as JSON with a respcode. Every method opens its
 * own connection through ConnectionHelper with autocommit off and closes it in finally, so the
 * static logger is the only shared state.
 */
package com.dorvenex.ubn.ccmp.service.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UBNCCMPServices {

	/**
	 * One log4j logger shared by every static method here; it records the SQL text, and for ATM
	 * dispense complaints it also records the full incoming request.
	 */
	private static Logger logger = Logger.getLogger(UBNCCMPServices.class);

	/**
	 * Inserts an ATM dispense complaint and returns true only when the INSERT reported a row and
	 * no exception was thrown before isLogged was set; any JSON or SQL failure earlier in the
	 * method leaves it false.
	 */
	public static boolean atmDispenserErrorConplaint(JSONObject jrequest) {

		// Has 32 placeholders: every column after SNO and CREATED_DATE is a "?", and the setString
		// indices below follow this column order exactly, so adding a column means adding a "?"
		// and renumbering every later index.
		String LOG_TXN_QUERY = "INSERT INTO CUSTOMER_COMPLAINTS_MGT_PORTAL(SNO,CREATED_DATE,USER_ID ,FIRST_NAME,LAST_NAME,MIDDLE_NAME,ACCOUNT_NUMBER, MOBILE  ,EMAIL,ALTERNATE_MOBILE,CARD_TYPE,LAST_FOUR_DIGIT,"
				+ "CURRENCY_TYPE,TRANS_TYPE,TRANS_AMOUT,TRANS_DATE,ATM_USED,UNION_ATM_ID,REMARK_BY_BANK,TRANS_COUNT,ISSUE_SUB_CAT_ID,REFERENCE_ID,SERVICE_CODE,CHANNEL,"
				+ "TITLE,REQUEST_TYPE,RESPDESC,RESP_CODE,RESPONSE_CODE,RESPONSE,RESPONSE_MESSAGE,SERVICE_REF_NO,AMOUNTS,COMPLAINTS_ID)\r\n"
				+ "VALUES(CCMP_SEQ.NEXTVAL,sysdate,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Connection connection = null;
		PreparedStatement pstmt = null;
		boolean isLogged = false;

		try {
			// UID
			JSONObject complaintJson = new JSONObject(jrequest.getString("atmDispense"));
			// The "atmDispense" value is a JSON string, not an object, so it is parsed a second
			// time before "uid" is read. If either key is missing, a JSONException is thrown here,
			// before any connection is opened, and the method returns false.
			String complaintid = complaintJson.getString("uid");
			// Unlike the optional fields below, "Jrequest" is required; getJSONObject throws when
			// it is missing or is not an object.
			JSONObject jbody = jrequest.getJSONObject("Jrequest");

			// REGISTER FOR ATM_DISPENSE
			String userid = jbody.has("userid") ? jbody.getString("userid") : "";
			// Each optional body field uses has() first, so an absent key binds an empty string
			// instead of throwing.
			String firstname = jbody.has("firstName") ? jbody.getString("firstName") : "";
			String lastName = jbody.has("lastName") ? jbody.getString("lastName") : "";
			String middlename = jbody.has("middleName") ? jbody.getString("middleName") : "";
			String accountNumber = jbody.has("accountNumber") ? jbody.getString("accountNumber") : "";
			String phoneNo = jbody.has("phoneNo") ? jbody.getString("phoneNo") : "";
			String email = jbody.has("email") ? jbody.getString("email") : "";
			String alternatePhone = jbody.has("alternatePhone") ? jbody.getString("alternatePhone") : "";
			String typeofcard = jbody.has("typeofcard") ? jbody.getString("typeofcard") : "";
			String lastFourDigit = jbody.has("lastFourDigit") ? jbody.getString("lastFourDigit") : "";
			String currencytype = jbody.has("currencyTypeId") ? jbody.getString("currencyTypeId") : "";
			String transtype = jbody.has("transactionType") ? jbody.getString("transactionType") : "";
			String transamount = jbody.has("transactionAmount") ? jbody.getString("transactionAmount") : "";
			String trandate = jbody.has("transactionDate") ? jbody.getString("transactionDate") : "";
			String atmUsed = jbody.has("atmUsed") ? jbody.getString("atmUsed") : "";
			String unionatmId = jbody.has("unionatmId") ? jbody.getString("unionatmId") : "";
			String complaintDescription = jbody.has("complaintDescription") ? jbody.getString("complaintDescription")
					: "";
			String transactioncount = jbody.has("transactioncount") ? jbody.getString("transactioncount") : "";
			String issueSubCatId = jbody.has("issueSubCatId") ? jbody.getString("issueSubCatId") : "";
			// This column is filled from the body key "ReferenceId", as for the other kinds. The
			// top-level "ReferenceId" goes to SERVICE_REF_NO.
			String referenceId = jbody.has("ReferenceId") ? jbody.getString("ReferenceId") : "";
			String servicecode = jbody.has("servicecode") ? jbody.getString("servicecode") : "";
			String channel = jbody.has("channel") ? jbody.getString("channel") : "";
			// title is read as an int and stored as its decimal string; an absent title becomes
			// "0", and a request with title 1 stores "1".
			int titleCode = jbody.has("title") ? jbody.getInt("title") : 0;
			String title = String.valueOf(titleCode);
			String reqtype = jbody.has("reqtype") ? jbody.getString("reqtype") : "";
			// amounts is stored as one string with no splitting, so a value such as "1000|2000"
			// lands whole in AMOUNTS.
			String amounts = jbody.has("amounts") ? jbody.getString("amounts") : "";
			System.out.println(amounts);
			
			// RESPONSE FIELDS for ATM_DISPENSE
			String respdesc = jrequest.has("respdesc") ? jrequest.getString("respdesc") : "";
			// The response fields come from the top level of the request, beside "Jrequest", so
			// the row stores the complaint and the reply fields together.
			String respcode = jrequest.has("respcode") ? jrequest.getString("respcode") : "";
			String ResponseCode = jrequest.has("ResponseCode") ? jrequest.getString("ResponseCode") : "";
			String serviceResponse = jrequest.has("response") ? jrequest.getString("response") : "";
			String servicerespmsg = jrequest.has("ResponseMessage") ? jrequest.getString("ResponseMessage") : "";
			String serviceRefNo = jrequest.has("ReferenceId") ? jrequest.getString("ReferenceId") : "";

			logger.info("Request in DAO " + jrequest);

			connection = ConnectionHelper.getConnection();
			// With autocommit off, the row is kept only when commit runs after executeUpdate; if
			// any step before the commit throws, control jumps to the catch and no commit is
			// issued.
			connection.setAutoCommit(false);
			logger.info("ATMDISPENSE==============" + LOG_TXN_QUERY);
			pstmt = connection.prepareStatement(LOG_TXN_QUERY);
			// Indices 1 to 8 are the customer identity and contact fields. They appear in the same
			// order at the start of all four complaint inserts.
			pstmt.setString(1, userid);
			pstmt.setString(2, firstname);
			pstmt.setString(3, lastName);
			pstmt.setString(4, middlename);
			pstmt.setString(5, accountNumber);
			pstmt.setString(6, phoneNo);
			pstmt.setString(7, email);
			pstmt.setString(8, alternatePhone);
			pstmt.setString(9, typeofcard);
			pstmt.setString(10, lastFourDigit);
			pstmt.setString(11, currencytype);
			pstmt.setString(12, transtype);
			pstmt.setString(13, transamount);
			pstmt.setString(14, trandate);
			pstmt.setString(15, atmUsed);
			pstmt.setString(16, unionatmId);
			// The complaint description is bound to REMARK_BY_BANK, the 17th placeholder; no
			// column of its own receives it.
			pstmt.setString(17, complaintDescription);
			pstmt.setString(18, transactioncount);
			pstmt.setString(19, issueSubCatId);
			pstmt.setString(20, referenceId);
			pstmt.setString(21, servicecode);
			pstmt.setString(22, channel);
			pstmt.setString(23, title);
			pstmt.setString(24, reqtype);
			pstmt.setString(25, respdesc);
			pstmt.setString(26, respcode);
			pstmt.setString(27, ResponseCode);
			pstmt.setString(28, serviceResponse);
			pstmt.setString(29, servicerespmsg);
			// SERVICE_REF_NO takes the top-level "ReferenceId", while index 20 took the body's
			// "ReferenceId", so the two can differ.
			pstmt.setString(30, serviceRefNo);
			pstmt.setString(31, amounts);
			// UID
			pstmt.setString(32, complaintid);

			// A single-row INSERT reports 1 on success, so count > 0 is the success test; 0 leaves
			// isLogged false.
			int count = pstmt.executeUpdate();
			if (count > 0) {
				isLogged = true;
			}
			logger.info("ATMDISPENSE====  insertion Result==========" + isLogged);
			connection.commit();

		} catch (Exception e) {

			// Every exception is printed and swallowed here, so callers see only the boolean
			// result.
			e.printStackTrace();
		} finally {
			// Runs on every path, including failures during JSON parsing, when pstmt and
			// connection are still null.
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return isLogged;
	}

	/**
	 * Inserts a card issue complaint. It follows the same parse, bind and commit sequence as the
	 * ATM dispense insert, but reads the uid from the "cardIssue" key and binds 27 placeholders.
	 */
	public static boolean cardIssueConplaint(JSONObject jrequest) {
		// Compared with the ATM dispense insert, this column list drops the currency, amount, ATM,
		// count and AMOUNTS columns and adds BILLING_ADDRESS and COMPLAINTS_TYPE.
		String CARD_ISSUE_QRY = "INSERT INTO CUSTOMER_COMPLAINTS_MGT_PORTAL(SNO,CREATED_DATE,USER_ID,FIRST_NAME,LAST_NAME,MIDDLE_NAME,ACCOUNT_NUMBER,MOBILE,EMAIL,\r\n"
				+ "ALTERNATE_MOBILE,CARD_TYPE,LAST_FOUR_DIGIT,TRANS_DATE,REMARK_BY_BANK,BILLING_ADDRESS,ISSUE_SUB_CAT_ID,COMPLAINTS_TYPE,\r\n"
				+ "TITLE,REQUEST_TYPE,SERVICE_CODE,CHANNEL,REFERENCE_ID,RESPDESC,RESP_CODE,RESPONSE_CODE,RESPONSE,RESPONSE_MESSAGE,\r\n"
				+ "SERVICE_REF_NO,COMPLAINTS_ID) VALUES(CCMP_SEQ.NEXTVAL,sysdate,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
		Connection connection = null;
		PreparedStatement pstmt = null;
		boolean isLogged = false;
		try {
			// UID
			JSONObject complaintJson = new JSONObject(jrequest.getString("cardIssue"));
			// A missing "cardIssue" key, or one whose JSON text has no "uid", throws before the
			// connection is opened, so the result is false.
			String complaintid = complaintJson.getString("uid");

			JSONObject jbody = jrequest.getJSONObject("Jrequest");

			// REGISTER FOR CARD_ISSUE
			String userid = jbody.has("userid") ? jbody.getString("userid") : "";
			String firstname = jbody.has("firstName") ? jbody.getString("firstName") : "";
			String lastName = jbody.has("lastName") ? jbody.getString("lastName") : "";
			String middlename = jbody.has("middleName") ? jbody.getString("middleName") : "";
			String accountNumber = jbody.has("accountNumber") ? jbody.getString("accountNumber") : "";
			String mobile = jbody.has("phoneNo") ? jbody.getString("phoneNo") : "";
			String email = jbody.has("email") ? jbody.getString("email") : "";
			String alternatePhoneNo = jbody.has("alternatePhone") ? jbody.getString("alternatePhone") : "";
			String typeofcard = jbody.has("typeofcard") ? jbody.getString("typeofcard") : "";
			String lastFourDigit = jbody.has("lastFourDigit") ? jbody.getString("lastFourDigit") : "";
			String trandate = jbody.has("transactionDate") ? jbody.getString("transactionDate") : "";
			String complaintDescription = jbody.has("complaintDescription") ? jbody.getString("complaintDescription")
					: "";
			// billType fills BILLING_ADDRESS, the 13th placeholder, because of the column order in
			// CARD_ISSUE_QRY.
			String billType = jbody.has("billType") ? jbody.getString("billType") : "";
			String issueSubCatId = jbody.has("issueSubCatId") ? jbody.getString("issueSubCatId") : "";
			// cardComplaintType is bound to COMPLAINTS_TYPE at index 15.
			String cardComplaintType = jbody.has("cardComplaintType") ? jbody.getString("cardComplaintType") : "";
			String reqtype = jbody.has("reqtype") ? jbody.getString("reqtype") : "";
			String servicecode = jbody.has("servicecode") ? jbody.getString("servicecode") : "";
			String channel = jbody.has("channel") ? jbody.getString("channel") : "";
			// An absent title becomes the string "0", as in the other inserts.
			int titleCode = jbody.has("title") ? jbody.getInt("title") : 0;
			String title = String.valueOf(titleCode);
			// This value is read from the body key "ReferenceId" and goes to REFERENCE_ID. The
			// same key on the outer request fills SERVICE_REF_NO.
			String ReferenceId = jbody.has("ReferenceId") ? jbody.getString("ReferenceId") : "";

			// RESPONSE FIELDS
			String respdesc = jrequest.has("respdesc") ? jrequest.getString("respdesc") : "";
			// The reply fields are read from the outer request, not from the body.
			String respcode = jrequest.has("respcode") ? jrequest.getString("respcode") : "";
			String ResponseCode = jrequest.has("ResponseCode") ? jrequest.getString("ResponseCode") : "";
			String serviceResponse = jrequest.has("response") ? jrequest.getString("response") : "";
			String servicerespmsg = jrequest.has("ResponseMessage") ? jrequest.getString("ResponseMessage") : "";
			String serviceRefNo = jrequest.has("ReferenceId") ? jrequest.getString("ReferenceId") : "";

			connection = ConnectionHelper.getConnection();
			connection.setAutoCommit(false);
			logger.info("CARD ISSUE==============" + CARD_ISSUE_QRY);
			pstmt = connection.prepareStatement(CARD_ISSUE_QRY);
			pstmt.setString(1, userid);
			pstmt.setString(2, firstname);
			pstmt.setString(3, lastName);
			pstmt.setString(4, middlename);
			pstmt.setString(5, accountNumber);
			pstmt.setString(6, mobile);
			pstmt.setString(7, email);
			pstmt.setString(8, alternatePhoneNo);
			pstmt.setString(9, typeofcard);
			pstmt.setString(10, lastFourDigit);
			pstmt.setString(11, trandate);
			pstmt.setString(12, complaintDescription);
			// Index 13 maps billType to BILLING_ADDRESS, and index 15 maps cardComplaintType to
			// COMPLAINTS_TYPE.
			pstmt.setString(13, billType);
			pstmt.setString(14, issueSubCatId);
			pstmt.setString(15, cardComplaintType);
			pstmt.setString(16, title);
			pstmt.setString(17, reqtype);
			pstmt.setString(18, servicecode);
			pstmt.setString(19, channel);
			pstmt.setString(20, ReferenceId);
			pstmt.setString(21, respdesc);
			pstmt.setString(22, respcode);
			pstmt.setString(23, ResponseCode);
			pstmt.setString(24, serviceResponse);
			pstmt.setString(25, servicerespmsg);
			pstmt.setString(26, serviceRefNo);
			// UID
			pstmt.setString(27, complaintid);

			// isLogged becomes true when the INSERT reports a row; the commit and result log
			// follow.
			int count = pstmt.executeUpdate();
			if (count > 0) {
				isLogged = true;
			}
			connection.commit();
			logger.info("CARD -ISSUE====  insertion Result==========" + isLogged);

		} catch (

		Exception e) {

			// Any failure, from JSON parsing through commit, is printed and swallowed here.
			e.printStackTrace();
		} finally {
			// The statement and then the connection are released on every path.
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return isLogged;
	}

	// ECHANNEL_COMPLAINTS
	public static boolean eChannelConplaint(JSONObject jrequest) {
		// Besides the common columns, this list carries the e-channel medium, service provider,
		// recipient, merchant, website, USSD and beneficiary columns, plus AMOUNTS. The setString
		// indices depend on this exact order.
		String ECHANNEL_COMPLAINTS = "INSERT INTO CUSTOMER_COMPLAINTS_MGT_PORTAL(SNO,CREATED_DATE,USER_ID ,FIRST_NAME,LAST_NAME,MIDDLE_NAME,ACCOUNT_NUMBER, MOBILE  ,EMAIL,"
				+ "ALTERNATE_MOBILE,CURRENCY_TYPE,TRANS_AMOUT,TRANS_DATE,REMARK_BY_BANK,TRANS_COUNT,ECHANNEL_MEDIUM,TRANS_TYPE,SERVICE_PROVIDER_ID,ISSUE_SUB_CAT_ID,"
				+ "SERVICE_TYPE,BILLING_ADDRESS,SMART_CARD_NUMBER,RECIPIENT_ACCOUNT_NO,RECIPIENT_NAME,POS_MERCHANT_NAME,MERCHANT_CODE,WEB_SITE_USED,USSD_PHONE_NO,BENEFICIARY_PHONE_NO,RECIPIENT_BANK,"
				+ "REQUEST_TYPE,SERVICE_CODE,CHANNEL,TITLE,REFERENCE_ID,RESPDESC,RESP_CODE,RESPONSE_CODE,RESPONSE,RESPONSE_MESSAGE,SERVICE_REF_NO,AMOUNTS,COMPLAINTS_ID)\r\n"
				+ "VALUES(CCMP_SEQ.NEXTVAL,sysdate,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		Connection connection = null;
		PreparedStatement pstmt = null;
		boolean isLogged = false;
		try {
			// UID
			JSONObject complaintJson = new JSONObject(jrequest.getString("echannel"));
			// If the "echannel" text cannot be parsed or has no "uid", the method throws before
			// connecting and returns false.
			String complaintid = complaintJson.getString("uid");

			JSONObject jbody = jrequest.getJSONObject("Jrequest");

			// REGISTER FOR ECHANNEL_COMPLAINTS
			String userid = jbody.has("userid") ? jbody.getString("userid") : "";
			String firstname = jbody.has("firstName") ? jbody.getString("firstName") : "";
			String lastName = jbody.has("lastName") ? jbody.getString("lastName") : "";
			String middlename = jbody.has("middleName") ? jbody.getString("middleName") : "";
			String accountNumber = jbody.has("accountNumber") ? jbody.getString("accountNumber") : "";
			String mobile = jbody.has("phoneNo") ? jbody.getString("phoneNo") : "";
			String email = jbody.has("email") ? jbody.getString("email") : "";
			String alternatePhoneNo = jbody.has("alternatePhone") ? jbody.getString("alternatePhone") : "";

			String currencytype = jbody.has("currencyTypeId") ? jbody.getString("currencyTypeId") : "";
			String transamount = jbody.has("transactionAmount") ? jbody.getString("transactionAmount") : "";
			String trandate = jbody.has("transactionDate") ? jbody.getString("transactionDate") : "";
			String complaintDescription = jbody.has("complaintDescription") ? jbody.getString("complaintDescription")
					: "";
			String transactioncount = jbody.has("transactioncount") ? jbody.getString("transactioncount") : "";

			// These channel-specific fields are optional. Any of them left out of the body is
			// stored as an empty string.
			String eChannelMedium = jbody.has("eChannelMedium") ? jbody.getString("eChannelMedium") : "";
			String transactionType = jbody.has("transactionType") ? jbody.getString("transactionType") : "";
			String serviceProviderId = jbody.has("serviceProviderId") ? jbody.getString("serviceProviderId") : "";
			String issueSubCatId = jbody.has("issueSubCatId") ? jbody.getString("issueSubCatId") : "";
			String serviceType = jbody.has("serviceType") ? jbody.getString("serviceType") : "";
			// As with card issues, billType goes to BILLING_ADDRESS, here at index 19.
			String billType = jbody.has("billType") ? jbody.getString("billType") : "";
			String smartCardNumber = jbody.has("smartCardNumber") ? jbody.getString("smartCardNumber") : "";
			String recipientAccountNo = jbody.has("recipientAccountNo") ? jbody.getString("recipientAccountNo") : "";
			String recipientName = jbody.has("recipientName") ? jbody.getString("recipientName") : "";
			String posMerchantName = jbody.has("posMerchantName") ? jbody.getString("posMerchantName") : "";
			String merchantCode = jbody.has("merchantCode") ? jbody.getString("merchantCode") : "";
			String websiteUsed = jbody.has("websiteUsed") ? jbody.getString("websiteUsed") : "";
			String ussdPhoneNo = jbody.has("ussdPhoneNo") ? jbody.getString("ussdPhoneNo") : "";
			String beneficiaryPhoneNo = jbody.has("beneficiaryPhoneNo") ? jbody.getString("beneficiaryPhoneNo") : "";
			String recipientBank = jbody.has("recipientBank") ? jbody.getString("recipientBank") : "";

			String reqtype = jbody.has("reqtype") ? jbody.getString("reqtype") : "";
			String servicecode = jbody.has("servicecode") ? jbody.getString("servicecode") : "";
			String channel = jbody.has("channel") ? jbody.getString("channel") : "";
			// title defaults to 0, stored as "0".
			int titleCode = jbody.has("title") ? jbody.getInt("title") : 0;
			String title = String.valueOf(titleCode);
			// The body's ReferenceId fills REFERENCE_ID at index 33. The top-level ReferenceId
			// read below fills SERVICE_REF_NO at index 39.
			String ReferenceId = jbody.has("ReferenceId") ? jbody.getString("ReferenceId") : "";
			String amounts = jbody.has("amounts") ? jbody.getString("amounts") : "";

			// RESPONSE FIELDS for ECHANNEL_COMPLAINTS
			String respdesc = jrequest.has("respdesc") ? jrequest.getString("respdesc") : "";
			String respcode = jrequest.has("respcode") ? jrequest.getString("respcode") : "";
			String ResponseCode = jrequest.has("ResponseCode") ? jrequest.getString("ResponseCode") : "";
			String serviceResponse = jrequest.has("response") ? jrequest.getString("response") : "";
			String servicerespmsg = jrequest.has("ResponseMessage") ? jrequest.getString("ResponseMessage") : "";
			String serviceRefNo = jrequest.has("ReferenceId") ? jrequest.getString("ReferenceId") : "";

			connection = ConnectionHelper.getConnection();
			connection.setAutoCommit(false);
			logger.info("ECHANNEL==============" + ECHANNEL_COMPLAINTS);
			pstmt = connection.prepareStatement(ECHANNEL_COMPLAINTS);
			// Indices 1 to 41 follow the ECHANNEL_COMPLAINTS column order one to one; the
			// description at 12 lands in REMARK_BY_BANK.
			pstmt.setString(1, userid);
			pstmt.setString(2, firstname);
			pstmt.setString(3, lastName);
			pstmt.setString(4, middlename);
			pstmt.setString(5, accountNumber);
			pstmt.setString(6, mobile);
			pstmt.setString(7, email);
			pstmt.setString(8, alternatePhoneNo);
			pstmt.setString(9, currencytype);
			pstmt.setString(10, transamount);
			pstmt.setString(11, trandate);
			pstmt.setString(12, complaintDescription);
			pstmt.setString(13, transactioncount);
			pstmt.setString(14, eChannelMedium);
			pstmt.setString(15, transactionType);
			pstmt.setString(16, serviceProviderId);
			pstmt.setString(17, issueSubCatId);
			pstmt.setString(18, serviceType);
			pstmt.setString(19, billType);
			pstmt.setString(20, smartCardNumber);
			pstmt.setString(21, recipientAccountNo);
			pstmt.setString(22, recipientName);
			pstmt.setString(23, posMerchantName);
			pstmt.setString(24, merchantCode);
			pstmt.setString(25, websiteUsed);
			pstmt.setString(26, ussdPhoneNo);
			pstmt.setString(27, beneficiaryPhoneNo);
			pstmt.setString(28, recipientBank);
			pstmt.setString(29, reqtype);
			pstmt.setString(30, servicecode);
			pstmt.setString(31, channel);
			pstmt.setString(32, title);
			pstmt.setString(33, ReferenceId);
			pstmt.setString(34, respdesc);
			pstmt.setString(35, respcode);
			pstmt.setString(36, ResponseCode);
			pstmt.setString(37, serviceResponse);
			pstmt.setString(38, servicerespmsg);
			pstmt.setString(39, serviceRefNo);
			// amounts at index 40 and the uid at 41 are the last two columns, AMOUNTS and
			// COMPLAINTS_ID.
			pstmt.setString(40, amounts);
			// UID
			pstmt.setString(41, complaintid);

			// isLogged is set from the row count before the commit. No result line is logged for
			// this kind.
			int count = pstmt.executeUpdate();
			if (count > 0) {
				isLogged = true;
			}
			connection.commit();

		} catch (

		Exception e) {

			// Exceptions are printed and swallowed, so the caller gets only the boolean.
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return isLogged;
	}

	// SERVICE_COMPLAINTS
	public static boolean serviceConplaint(JSONObject jrequest) {
		// The tabs and line breaks inside this string are only whitespace to the SQL parser.
		// Column order still sets the bind indices.
		String SERVICE_QRY = "INSERT INTO CUSTOMER_COMPLAINTS_MGT_PORTAL(SNO,CREATED_DATE,USER_ID,FIRST_NAME,LAST_NAME,MIDDLE_NAME,ACCOUNT_NUMBER,MOBILE,EMAIL,\r\n"
				+ "				ALTERNATE_MOBILE,TRANS_DATE,REMARK_BY_BANK,ISSUE_SUB_CAT_ID,DISAPPOINTED_SERVICE,BANK_NAME_ID,CURRENCY_TYPE, \r\n"
				+ "				BRANCH_LIST_ID,REQUEST_TYPE,SERVICE_CODE,CHANNEL,TITLE,RESPDESC,RESP_CODE,RESPONSE_CODE, \r\n"
				+ "				RESPONSE,RESPONSE_MESSAGE,SERVICE_REF_NO,COMPLAINTS_ID) VALUES(CCMP_SEQ.NEXTVAL,sysdate,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Connection connection = null;
		PreparedStatement pstmt = null;
		boolean isLogged = false;
		try {

			// UID
			JSONObject complaintJson = new JSONObject(jrequest.getString("service"));
			// A missing "service" key, or a missing "uid", throws before connecting and makes the
			// method return false.
			String complaintid = complaintJson.getString("uid");

			JSONObject jbody = jrequest.getJSONObject("Jrequest");

			// REGISTR FOR SERVICE_COMPLAINTS
			String userid = jbody.has("userid") ? jbody.getString("userid") : "";
			String firstName = jbody.has("firstName") ? jbody.getString("firstName") : "";
			String lastName = jbody.has("lastName") ? jbody.getString("lastName") : "";
			String middleName = jbody.has("middleName") ? jbody.getString("middleName") : "";
			String accountNumber = jbody.has("accountNumber") ? jbody.getString("accountNumber") : "";
			String phoneNo = jbody.has("phoneNo") ? jbody.getString("phoneNo") : "";
			String email = jbody.has("email") ? jbody.getString("email") : "";
			String alternatePhone = jbody.has("alternatePhone") ? jbody.getString("alternatePhone") : "";

			String transactionDate = jbody.has("transactionDate") ? jbody.getString("transactionDate") : "";

			String complaintDescription = jbody.has("complaintDescription") ? jbody.getString("complaintDescription")
					: "";
			String issueSubCatId = jbody.has("issueSubCatId") ? jbody.getString("issueSubCatId") : "";
			String disappointedService = jbody.has("disappointedService") ? jbody.getString("disappointedService")
					: "";
			String branchIncident = jbody.has("branchIncident") ? jbody.getString("branchIncident") : "";

			// bankNameId, currencyTypeId and branchListId are read as strings and bound to
			// BANK_NAME_ID, CURRENCY_TYPE and BRANCH_LIST_ID at indices 13 to 15.
			String bankNameId = jbody.has("bankNameId") ? jbody.getString("bankNameId") : "";
			String currencyTypeId = jbody.has("currencyTypeId") ? jbody.getString("currencyTypeId") : "";
			String branchListId = jbody.has("branchListId") ? jbody.getString("branchListId") : "";
			String reqtype = jbody.has("reqtype") ? jbody.getString("reqtype") : "";
			String servicecode = jbody.has("servicecode") ? jbody.getString("servicecode") : "";
			String channel = jbody.has("channel") ? jbody.getString("channel") : "";
			// An absent title binds "0".
			int titleCode = jbody.has("title") ? jbody.getInt("title") : 0;
			String title = String.valueOf(titleCode);

			// RESPONSE FIELDS for SERVICE_COMPLAINTS
			String respdesc = jrequest.has("respdesc") ? jrequest.getString("respdesc") : "";
			String respcode = jrequest.has("respcode") ? jrequest.getString("respcode") : "";
			String ResponseCode = jrequest.has("ResponseCode") ? jrequest.getString("ResponseCode") : "";
			String serviceResponse = jrequest.has("response") ? jrequest.getString("response") : "";
			String servicerespmsg = jrequest.has("ResponseMessage") ? jrequest.getString("ResponseMessage") : "";
			// This is the only ReferenceId this method stores; it goes to SERVICE_REF_NO at index
			// 25.
			String serviceRefNo = jrequest.has("ReferenceId") ? jrequest.getString("ReferenceId") : "";

			connection = ConnectionHelper.getConnection();
			connection.setAutoCommit(false);
			logger.info("SERVICE==============" + SERVICE_QRY);
			pstmt = connection.prepareStatement(SERVICE_QRY);
			// Indices follow SERVICE_QRY. The transaction date at 9 fills TRANS_DATE, and the
			// description at 10 fills REMARK_BY_BANK.
			pstmt.setString(1, userid);
			pstmt.setString(2, firstName);
			pstmt.setString(3, lastName);
			pstmt.setString(4, middleName);
			pstmt.setString(5, accountNumber);
			pstmt.setString(6, phoneNo);
			pstmt.setString(7, email);
			pstmt.setString(8, alternatePhone);
			pstmt.setString(9, transactionDate);

			pstmt.setString(10, complaintDescription);
			pstmt.setString(11, issueSubCatId);
			pstmt.setString(12, disappointedService);
			pstmt.setString(13, bankNameId);
			pstmt.setString(14, currencyTypeId);
			pstmt.setString(15, branchListId);
			pstmt.setString(16, reqtype);
			pstmt.setString(17, servicecode);
			pstmt.setString(18, channel);
			pstmt.setString(19, title);
			pstmt.setString(20, respdesc);
			pstmt.setString(21, respcode);
			pstmt.setString(22, ResponseCode);
			pstmt.setString(23, serviceResponse);
			pstmt.setString(24, servicerespmsg);
			pstmt.setString(25, serviceRefNo);
			// UID
			pstmt.setString(26, complaintid);
			// The row count decides isLogged, and commit makes the row permanent.
			int count = pstmt.executeUpdate();
			if (count > 0) {
				isLogged = true;
			}
			connection.commit();
			logger.info("SERVICE==============" + isLogged);

		} catch (

		Exception e) {

			// Exceptions are printed and swallowed, so false is returned unless isLogged was
			// already set.
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return isLogged;
	}

	/**
	 * Returns a JSON reply listing every complaint row whose USER_ID matches the request's
	 * "userid". Callers test respcode: "00" means at least one row was found.
	 */
	public static JSONObject getComplaintsStatus(JSONObject jsonObject) {
		// Only three columns are read, and their positions 1 to 3 are used below in
		// getString(1..3).
		String STATUS_ENQ = "select COMPLAINTS_ID,EMAIL,SERVICE_CODE "
				+ "FROM CUSTOMER_COMPLAINTS_MGT_PORTAL WHERE USER_ID=? ";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean isLogged = false;
		JSONObject jresponse = new JSONObject();
		try {
			// These "01" defaults are what the caller gets when no rows match. When the read
			// fails, respcode stays "01" and respdesc says so.
			jresponse.put("respcode", "01");
			jresponse.put("respdesc", "Not available Complaints");
			JSONArray complaintIdList = new JSONArray();
			// A missing "userid" binds an empty string, which then matches only rows whose USER_ID
			// compares equal to it.
			String userid = jsonObject.has("userid") ? jsonObject.getString("userid") : "";

			connection = ConnectionHelper.getConnection();
			// Autocommit is turned off even for this read, and commit is called after the rows are
			// consumed.
			connection.setAutoCommit(false);
			logger.info("STATUS_ENQ==============" + STATUS_ENQ);
			pstmt = connection.prepareStatement(STATUS_ENQ);
			pstmt.setString(1, userid);

			rs = pstmt.executeQuery();
			int count = 0;
			// Each row becomes an object with "uid", "email" and "complaintsType", the last taken
			// from SERVICE_CODE. For example, two matching rows give a two-element array and count
			// 2.
			while (rs.next()) {
				JSONObject complaint = new JSONObject();
				complaint.put("uid", rs.getString(1));
				complaint.put("email", rs.getString(2));
				complaint.put("complaintsType", rs.getString(3));
				complaintIdList.put(complaint);
				count++;
			}
			logger.info("response from Db ----" + complaintIdList);

			// Only a non-empty result replaces the "01" defaults. Zero rows return respcode "01"
			// and no complaintIdList key.
			if (count > 0) {
				jresponse.put("complaintIdList", complaintIdList);
				jresponse.put("respdesc", "SUCCESS");
				jresponse.put("servicecode", "COMPLAINTS_ID");
				jresponse.put("respcode", "00");
			}
			connection.commit();
			// Returning inside try still runs the finally block, so the statement and connection
			// are released before the caller gets the reply.
			return jresponse;
		} catch (Exception e) {
			e.printStackTrace();
			// Only respdesc is overwritten here. The caller still receives the object, with no
			// list.
			jresponse.put("respdesc", "Unable to read complaints");
		} finally {
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return jresponse;
	}

	/**
	 * Every field is read with getString and has no default. Any missing key throws, the insert is
	 * not attempted, and false is returned.
	 */
	public static boolean getString(JSONObject jbody) {
		// Unlike the complaint inserts, this method reads flat keys directly from the object it is
		// given, with no nested "Jrequest" or uid.
		Connection connection = null;
		PreparedStatement pstmt = null;
		boolean isLogged = false;
		try {
			// Binds 11 placeholders. MIDDLE_NAME comes before LAST_NAME in this list, unlike the
			// complaint inserts, and the bindings below follow that order.
			String LOG_TXN_QUERY = "INSERT INTO CUSTOMER_COMPLAINTS_MGT_PORTAL(SNO,CREATED_DATE,FULL_NAME,FIRST_NAME,"
					+ "MIDDLE_NAME,LAST_NAME,ATM_TYPE,CHANNEL,MOBILE,ALTERNATE_MOBILE,TITLE,ACCOUNT_NUMBER,USER_ID) "
					+ "VALUES(CCMP_SEQ.NEXTVAL,sysdate,?,?,?,?,?,?,?,?,?,?,?)";
			// The "sno" value is checked only for presence, since SNO is filled from
			// CCMP_SEQ.NEXTVAL.
			jbody.getString("sno");
			String fullname = jbody.getString("fullname");
			String firstname = jbody.getString("firstname");
			String middlename = jbody.getString("middlename");
			String lastName = jbody.getString("lastName");
			// typeofatm is stored in ATM_TYPE at index 5.
			String typeofatm = jbody.getString("typeofatm");
			String channel = jbody.getString("channel");
			String mobile = jbody.getString("mobile");
			String alternatePhoneNo = jbody.getString("alternatePhoneNo");
			// title is read as a string here, so no "0" default applies, unlike the int-based
			// title in the complaint inserts.
			String title = jbody.getString("title");
			String accountNumber = jbody.getString("accountNumber");
			String userid = jbody.getString("userid");

			connection = ConnectionHelper.getConnection();
			// Prints the connection object to stdout before it is used.
			System.out.println(connection);
			connection.setAutoCommit(false);
			pstmt = connection.prepareStatement(LOG_TXN_QUERY);
			pstmt.setString(1, fullname);
			pstmt.setString(2, firstname);
			pstmt.setString(3, middlename);
			pstmt.setString(4, lastName);
			pstmt.setString(5, typeofatm);
			pstmt.setString(6, channel);
			pstmt.setString(7, mobile);
			pstmt.setString(8, alternatePhoneNo);
			pstmt.setString(9, title);
			pstmt.setString(10, accountNumber);
			pstmt.setString(11, userid);

			// The row count is printed, and true is returned once the row is committed.
			int iCount = pstmt.executeUpdate();
			System.out.println(iCount);

			connection.commit();
			isLogged = iCount > 0;

		} catch (Exception ae) {
			ae.printStackTrace();
		} finally {
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return isLogged;
	}

	/**
	 * Runs getUid and prints its result; any exception is caught and ignored.
	 */
	public static void main(String[] args) {

		try {
			System.out.println(getUid());
		} catch (Exception e) {

		}
	}

	/**
	 * Parses a fixed sample request with the same two-step parse as atmDispenseErrorConplaint: the
	 * outer object, then the JSON text under "atmDispense", whose "uid" is printed. Both the
	 * normal and the exception path reach return null, so the result is always null.
	 */
	public static String getUid() {
		try {
			JSONObject request = new JSONObject("{\"atmDispense\":\"{\\\"title\\\":null,\\\"firstName\\\":null,\\\"lastName\\\":null,\\\"middleName\\\":null,\\\"accountNumber\\\":null,\\\"email\\\":null,\\\"phoneNo\\\":null,\\\"alternatePhoneNo\\\":null,\\\"created_On\\\":\\\"0001-01-01T00:00:00\\\",\\\"statusId\\\":0,\\\"status\\\":null,\\\"lastFourDigit\\\":null,\\\"transactionType\\\":null,\\\"transactionAmount\\\":null,\\\"transactionAmountTwo\\\":null,\\\"transactionAmountThree\\\":null,\\\"transactionDate\\\":\\\"0001-01-01T00:00:00\\\",\\\"transactionEndDate\\\":\\\"0001-01-01T00:00:00\\\",\\\"atmUsed\\\":null,\\\"cardComplaintType\\\":null,\\\"complaintDescription\\\":null,\\\"eChannelMedium\\\":null,\\\"serviceType\\\":null,\\\"referenceId\\\":null,\\\"smartCardNumber\\\":null,\\\"unionMobile\\\":null,\\\"recipientAccountNo\\\":null,\\\"recipientName\\\":null,\\\"posMerchantName\\\":null,\\\"websiteUsed\\\":null,\\\"ussdPhoneNo\\\":null,\\\"beneficiaryPhoneNo\\\":null,\\\"recipientBank\\\":null,\\\"merchantCode\\\":null,\\\"isCustomer\\\":false,\\\"disappointedService\\\":null,\\\"branchIncident\\\":false,\\\"suggestionBox\\\":null,\\\"uid\\\":\\\"TCK-0000000971\\\",\\\"bankNameId\\\":0,\\\"bankName\\\":null,\\\"sourceId\\\":0,\\\"source\\\":null,\\\"unionatmId\\\":0,\\\"unionATMList\\\":null,\\\"branchListId\\\":0,\\\"branchList\\\":null,\\\"serviceProviderId\\\":0,\\\"serviceProvider\\\":null,\\\"channelId\\\":0,\\\"errorType\\\":null,\\\"feedbackcategoryId\\\":0,\\\"category\\\":null,\\\"feedback\\\":null,\\\"cardVariantId\\\":0,\\\"cardVariant\\\":null,\\\"currencyTypeId\\\":0,\\\"currencyType\\\":null,\\\"billTypeId\\\":0,\\\"billType\\\":null,\\\"issueSubCatId\\\":0,\\\"complaintLocationCity\\\":null,\\\"nameOfConsultant\\\":null,\\\"refundedAmount\\\":null,\\\"recoveredAmount\\\":null,\\\"remarkByBank\\\":null}\",\"Jrequest\":{\"lastName\":\"jordan\",\"issueSubCatId\":\"89\",\"channel\":\"MOBILE\",\"title\":1,\"userid\":\"0000000001\",\"phoneNo\":\"5550100001\",\"referenceId\":1559396230944,\"typeofcard\":\"mastre\",\"unionatmId\":\"2\",\"lastFourDigit\":\"12334\",\"amounts\":\"1000|2000\",\"ReferenceId\":\"CP648923522199600\",\"reqtype\":\"POSTISSUESFORATM\",\"transactionAmount\":\"2000\",\"email\":\"sam@mail.example\",\"atmUsed\":\"1\",\"complaintDescription\":\"The Atm did not dispense but debited me\",\"alternatePhone\":\"5550100002\",\"accountNumber\":\"0001234567\",\"transactionDate\":\"2019-05-10\",\"currencyTypeId\":\"1\",\"transactionType\":\"1\",\"firstName\":\"sam\",\"transactionEndDate\":\"2019-05-23\",\"servicecode\":\"ATMDISPENSE\",\"middleName\":\"taylor\",\"transactioncount\":\"2\"},\"ResponseCode\":\"00\",\"ReferenceId\":\"CP648923522199600\",\"ResponseMessage\":\"Success\"}");

			// The nested value is itself JSON text, so it needs its own JSONObject before "uid"
			// can be read.
			JSONObject atmDispenseJson = new JSONObject(request.getString("atmDispense"));
			System.out.println(atmDispenseJson.getString("uid"));

			System.out.println();
		} catch (JSONException e) {
			// A parse failure is printed, and the method still returns null.
			e.printStackTrace();
		}
		return null;
	}

}
