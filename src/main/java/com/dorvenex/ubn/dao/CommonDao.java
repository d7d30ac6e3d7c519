/*
 * Looks up a user's registered mobile number in CEVA_USERS by user id.
 */
package com.dorvenex.ubn.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class CommonDao {
	private static Logger logger = Logger.getLogger(CommonDao.class);

	/**
	 * The mobile number registered for the user, or "" when there is none.
	 */
	public static String getCevaMobileNo(String userid) {
		String query = "SELECT MOBILE_NO FROM CEVA_USERS WHERE upper(USERID)=?";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String mobileNo = "";
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(query);
			// Both sides are upper-cased, so "ada" and "ADA" find the same row; a null userid
			// throws here, inside the try, and ends as "" after the error is logged.
			pstmt.setString(1, userid.toUpperCase());
			rs = pstmt.executeQuery();
			// Only the first matching row is read.
			if (rs.next()) {
				mobileNo = rs.getString("MOBILE_NO");
			}
		} catch (Exception e) {
			logger.error("getCevaMobileNo failed for " + userid, e);
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return mobileNo;
	}
}
