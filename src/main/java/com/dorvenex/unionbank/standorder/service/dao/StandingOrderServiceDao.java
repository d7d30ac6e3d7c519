/*
 * Reads and writes rows of STAND_ORDER_TBL, with each method opening its own connection from
 * ConnectionHelper and closing its statement and connection in finally. The two insert methods
 * record a submitted standing order together with the full request and response JSON, setting
 * STATUS to 'A' when the response code is 00 and to 'F' otherwise. getAllStandOrderDetails lists a
 * user's rows whose status is not 'F'. stopStandOrder sets rows to 'L' by user and batch id, and
 * those stopped rows still appear in the listing. getBatchid looks up the batch id for a user and
 * serial number.
 */
package com.dorvenex.unionbank.standorder.service.dao;

import com.dorvenex.unionbank.ominiflow.services.test.RequestManager;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandingOrderServiceDao {
	private static Logger logger = Logger.getLogger(StandingOrderServiceDao.class);

	/**
	 * Inserts one row for an order to another bank, including DESTINATION_BANK_CODE. Returns true
	 * only if the insert reports at least one row and the commit succeeds, and false on any
	 * exception.
	 */
	public static boolean requestStandOrderEnterService(String userid, String amount, String bankVerificationNumber,
			String batchId, String beneficiaryAccountName, String beneficiaryAccountNumber,
			String channelCode, String endDate, String frequency, String module, String narration,
			String originatorAccountNumber, String paymentReference, String startDate, String transactionLocation,
			String kycLevel, String destinationBankCode, String reqtype, String channel, String pin, String respCode, String respDesc, JSONObject request, JSONObject response) {

		Connection connection = null;
		PreparedStatement pstmt = null;
		int i = 0;
		try {
			connection = ConnectionHelper.getConnection();
			// SID comes from STAND_ORDER_TBL_SEQ and TRANS_DATE from SYSDATE, which leaves 26
			// placeholders. SYSDATE sits between placeholder 23 (TXN_PIN) and placeholder 24
			// (STATUS), so the bindings below go straight from pin to status.
			String query = "INSERT INTO STAND_ORDER_TBL(SID,USERID,AMOUNT,BANK_VERIFICATION_NO,BATCHID,BEN_ACCONT_NAME,"
					+ "BEN_ACCOUNT_NO,CBRESPONSE_BATCHID,CHANNEL_CODE,END_DATE,FREQUENCY,MODULE,NARRATION,ORIGINATOR_ACC_NO,"
					+ "PAYMENT_REF_NO ,START_DATE,TRANS_LOCATION,KYC_LEVEL ,DESTINATION_BANK_CODE,TRANS_TYPE,REQ_OBJECT,"
					+ "RESP_OBJECT,CHANNEL ,TXN_PIN,TRANS_DATE,STATUS,RESP_DESC,RESP_CODE)" + "VALUES("
					+ "STAND_ORDER_TBL_SEQ.NEXTVAL," + "?,?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,?,?,SYSDATE,?,?,?)";

			logger.debug(
					"Request :[" + request + "]  Response [" + response + "]");
			logger.info(
					"requestStandOrderEnterService  query" + query);
			pstmt = connection.prepareStatement(query);
			// CBRESPONSE_BATCHID is always written as an empty string here.
			String cbaResponseBatchId = "";
			String status = "F";
			// Status is taken from the response object, not from the respCode argument:
			// {"respcode":"00"} gives 'A', while "91" or a missing key gives 'F', and
			// getAllStandOrderDetails hides 'F' rows.
			String statusResp = response.has("respcode") ? response.getString("respcode") : "";
			if (statusResp.equals("00")) {
				status = "A";
			}
			pstmt.setString(1, userid);
			pstmt.setString(2, amount);
			pstmt.setString(3, bankVerificationNumber);
			pstmt.setString(4, batchId);
			pstmt.setString(5, beneficiaryAccountName);
			pstmt.setString(6, beneficiaryAccountNumber);
			pstmt.setString(7, cbaResponseBatchId);
			pstmt.setString(8, channelCode);
			pstmt.setString(9, endDate);
			pstmt.setString(10, frequency);
			pstmt.setString(11, module);
			pstmt.setString(12, narration);
			pstmt.setString(13, originatorAccountNumber);
			pstmt.setString(14, paymentReference);
			pstmt.setString(15, startDate);
			pstmt.setString(16, transactionLocation);
			pstmt.setString(17, kycLevel);
			pstmt.setString(18, destinationBankCode);
			pstmt.setString(19, reqtype);
			pstmt.setString(20, request.toString());
			pstmt.setString(21, response.toString());
			pstmt.setString(22, channel);
			pstmt.setString(23, pin);
			pstmt.setString(24, status);
			pstmt.setString(25, respDesc);
			pstmt.setString(26, respCode);
			i = pstmt.executeUpdate();
			if (i >= 1) {
				logger.info(
						"requestStandOrderEnterService  response success" + i);
			} else {
				logger.info(
						"requestStandOrderEnterService  response failed " + i);
			}
			// Commit runs before the result is returned. If the commit or any earlier step throws,
			// the catch prints the trace and the method falls through to return false.
			connection.commit();
			return i >= 1;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return false;
	}

	/**
	 * Same insert as requestStandOrderEnterService but without DESTINATION_BANK_CODE. That leaves
	 * 25 placeholders, and every binding from reqtype onward sits one index lower (reqtype 18,
	 * status 23).
	 */
	public static boolean requestStandOrderService(String userid, String amount, String bankVerificationNumber,
			String batchId, String beneficiaryAccountName, String beneficiaryAccountNumber,
			String channelCode, String endDate, String frequency, String module, String narration,
			String originatorAccountNumber, String paymentReference, String startDate, String transactionLocation,
			String kycLevel, String reqtype, String channel, String pin, String respCode, String respDesc, JSONObject request, JSONObject response) {

		Connection connection = null;
		PreparedStatement pstmt = null;
		int i = 0;
		try {
			connection = ConnectionHelper.getConnection();
			String query = "INSERT INTO STAND_ORDER_TBL(SID,USERID,AMOUNT,BANK_VERIFICATION_NO,BATCHID,BEN_ACCONT_NAME,"
					+ "BEN_ACCOUNT_NO,CBRESPONSE_BATCHID,CHANNEL_CODE,END_DATE,FREQUENCY,MODULE,NARRATION,ORIGINATOR_ACC_NO,"
					+ "PAYMENT_REF_NO ,START_DATE,TRANS_LOCATION,KYC_LEVEL ,TRANS_TYPE,REQ_OBJECT,"
					+ "RESP_OBJECT,CHANNEL ,TXN_PIN,TRANS_DATE,STATUS,RESP_DESC,RESP_CODE)" + "VALUES("
					+ "STAND_ORDER_TBL_SEQ.NEXTVAL," + "?,?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,?,SYSDATE,?,?,?)";
			logger.info(
					"requestStandOrderEnterService  query" + query);
			pstmt = connection.prepareStatement(query);
			String cbaResponseBatchId = "";
			String status = "F";
			String statusResp = response.has("respcode") ? response.getString("respcode") : "";
			if (statusResp.equals("00")) {
				status = "A";
			}
			pstmt.setString(1, userid);
			pstmt.setString(2, amount);
			pstmt.setString(3, bankVerificationNumber);
			pstmt.setString(4, batchId);
			pstmt.setString(5, beneficiaryAccountName);
			pstmt.setString(6, beneficiaryAccountNumber);
			pstmt.setString(7, cbaResponseBatchId);
			pstmt.setString(8, channelCode);
			pstmt.setString(9, endDate);
			pstmt.setString(10, frequency);
			pstmt.setString(11, module);
			pstmt.setString(12, narration);
			pstmt.setString(13, originatorAccountNumber);
			pstmt.setString(14, paymentReference);
			pstmt.setString(15, startDate);
			pstmt.setString(16, transactionLocation);
			pstmt.setString(17, kycLevel);
			pstmt.setString(18, reqtype);
			pstmt.setString(19, request.toString());
			pstmt.setString(20, response.toString());
			pstmt.setString(21, channel);
			pstmt.setString(22, pin);
			pstmt.setString(23, status);
			pstmt.setString(24, respDesc);
			pstmt.setString(25, respCode);
			i = pstmt.executeUpdate();
			if (i >= 1) {
				logger.info(
						"requestStandOrderService  response success" + i);
			} else {
				logger.info(
						"requestStandOrderService  response failed " + i);
			}
			connection.commit();
			return i >= 1;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return false;
	}

	/**
	 * Builds the list response for the userid header: each row whose STATUS is not 'F' becomes an
	 * object in standorderList, with its column values copied as strings.
	 */
	public static JSONObject getAllStandOrderDetails(JSONObject request) {

		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONArray jsonarray = null;
		JSONObject jsonObject = null;

		try {
			jsonObject = new JSONObject();
			jsonObject.put("respcode", "01");
			jsonObject.put("respdesc", "No Data Found ");

			connection = ConnectionHelper.getConnection();
			// Comparing upper(USERID) with the upper-cased header makes the match
			// case-insensitive, so header "TestUser01" finds rows stored as "testuser01".
			String query = "SELECT SID,AMOUNT,BANK_VERIFICATION_NO,BEN_ACCONT_NAME,BEN_ACCOUNT_NO,END_DATE,FREQUENCY,ORIGINATOR_ACC_NO,PAYMENT_REF_NO,"
					+ "DESTINATION_BANK_CODE,STATUS FROM STAND_ORDER_TBL WHERE  STATUS!='F' and  upper(USERID)=?";

			query += " ";
			logger.info(
					"getAllStandOrderDetails  query" + query);
			pstmt = connection.prepareStatement(query);
			String userid = RequestManager.getReqHeaderValue(request, "userid");
			RequestManager.getReqHeaderValue(request, "channel");
			RequestManager.getReqHeaderValue(request, "reqtype");
			RequestManager.getReqHeaderValue(request, "servicetype");
			RequestManager.getReqHeaderValue(request, "transdate");
			RequestManager.getReqHeaderValue(request, "flowid");

			// If getReqHeaderValue returns null for a missing userid, toUpperCase throws here and
			// the catch turns that into respcode 88.
			pstmt.setString(1, userid.toUpperCase());
			rs = pstmt.executeQuery();
			jsonarray = new JSONArray();
			// A query with no matching rows still enters this block, so the result is 00/SUCCESS
			// with an empty standorderList rather than the 01 default.
			if (rs != null) {
				while (rs.next()) {
					JSONObject jsonobj = new JSONObject();
					jsonobj.put("sno", rs.getString("SID"));
					jsonobj.put("amount", rs.getString("AMOUNT"));
					jsonobj.put("bankverifyno", rs.getString("BANK_VERIFICATION_NO"));
					jsonobj.put("benaccountname", rs.getString("BEN_ACCONT_NAME"));
					jsonobj.put("benaccountno", rs.getString("BEN_ACCOUNT_NO"));
					jsonobj.put("enddate", rs.getString("END_DATE"));
					jsonobj.put("frequency", rs.getString("FREQUENCY"));
					jsonobj.put("originatoraccno", rs.getString("ORIGINATOR_ACC_NO"));
					jsonobj.put("paymentrefno", rs.getString("PAYMENT_REF_NO"));
					jsonobj.put("destinationbankcode", rs.getString("DESTINATION_BANK_CODE"));
					jsonobj.put("status", rs.getString("STATUS"));
					jsonarray.put(jsonobj);
				}
				jsonObject.put("standorderList", jsonarray);
				jsonObject.put("respcode", "00");
				jsonObject.put("respdesc", "SUCCESS");
			}

			logger.info(
					"getAllStandOrderDetails  response success" + jsonarray);

		} catch (Exception e) {
			e.printStackTrace();
			jsonObject.put("respcode", "88");
			jsonObject.put("respdesc", "Problem in Service");
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return jsonObject;
	}

	/**
	 * Sets STATUS to 'L' on every row of the user's batch, matching the user case-insensitively as
	 * the listing query does. Returns 00/SUCCESS when at least one row changed. It keeps 01/No
	 * Data Found when no row changed or when an exception was caught.
	 */
	public static JSONObject stopStandOrder(String userid, String batchid) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONObject jsonObject = null;
		int i = 0;

		try {
			jsonObject = new JSONObject();
			jsonObject.put("respcode", "01");
			jsonObject.put("respdesc", "No Data Found ");

			connection = ConnectionHelper.getConnection();
			String query = "UPDATE STAND_ORDER_TBL SET STATUS='L' WHERE upper(USERID)=? AND BATCHID=?";

			logger.info(
					"stopStandOrder  query" + query);
			pstmt = connection.prepareStatement(query);
			pstmt.setString(1, userid.toUpperCase());
			pstmt.setString(2, batchid);
			i = pstmt.executeUpdate();

			if (i >= 1) {
				logger.info(
						"stopStandOrder  response success" + i);
				jsonObject.put("respcode", "00");
				jsonObject.put("respdesc", "SUCCESS");

			} else {
				logger.info(
						"stopStandOrder  response failed " + i);
			}
			connection.commit();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return jsonObject;
	}
	
	/**
	 * Returns the BATCHID of the row with this exact USERID and SID, with no upper-casing, unlike
	 * the other queries. Returns an empty string when no row matches or the query fails, and the
	 * last row read wins if several match.
	 */
	public static String getBatchid(String userid,String sno){
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String batchId = "";

		try {
			connection = ConnectionHelper.getConnection();
			String query = "select BATCHID from STAND_ORDER_TBL where USERID=? and SID=?";

			logger.info(
					"stopStandOrder  query" + query);
			pstmt = connection.prepareStatement(query);
			pstmt.setString(1, userid);
			pstmt.setString(2, sno);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				batchId = rs.getString("BATCHID");
			}
			
			connection.commit();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return batchId;
		
	}
	
	public static void main(String args[]) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userid", "testuser01");
			jsonObject.put("sno", "13");
			// Prints the batch id looked up for a fixed user and serial number.
			System.out.println(getBatchid("testuser01", "13"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
