/*
 * Checks a one-time password against the SMS_OTP table by looking for a row that matches user,
 * mobile number and code together.
 */
package com.dorvenex.ubn.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class TokenSmsAuthDao {
	private static Logger logger = Logger.getLogger(TokenSmsAuthDao.class);

	/**
	 * respcode "00" when authvalue is the OTP stored for username and mobno; "01" otherwise.
	 */
	public static JSONObject otpValidation(JSONObject request) {
		// The OTP is part of the WHERE clause, so a wrong code finds no row; no stored value is
		// read back or compared in Java.
		String query = "SELECT OTP FROM SMS_OTP WHERE upper(USERID)=? AND MOBILE_NO=? AND OTP=?";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONObject response = new JSONObject();
		response.put("respcode", "01");
		response.put("respdesc", "Invalid OTP");
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(query);
			// optString answers "" for an absent key, so toUpperCase is not called on null;
			// upper-casing here lines up with upper(USERID) in the query.
			pstmt.setString(1, request.optString("username").toUpperCase());
			pstmt.setString(2, request.optString("mobno"));
			pstmt.setString(3, request.optString("authvalue"));
			rs = pstmt.executeQuery();
			if (rs.next()) {
				response.put("respcode", "00");
				response.put("respdesc", "SUCCESS");
			}
		} catch (Exception e) {
			logger.error("otpValidation failed", e);
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return response;
	}
}
