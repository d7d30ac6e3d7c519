/*
 * Writes audit trail rows through one JDBC insert and reports the outcome as a respcode/respdesc
 * JSON.
 */
package com.dorvenex.ubn.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class OtherservicesDAO {
	private static Logger logger = Logger.getLogger(OtherservicesDAO.class);

	/**
	 * Writes one AUDIT_TRAIL row from userid, transCode, channel, message, ip and det1 to det3 (a
	 * missing key is stored as ""). Answers respcode "00" when the row was written, "01" otherwise.
	 */
	public static JSONObject auditTrailInsert(JSONObject json) {
		String AUDIT_QRY = "INSERT INTO AUDIT_TRAIL(USERID,TRANS_CODE,CHANNEL,MESSAGE,IP,DET1,DET2,DET3,CREATED_DATE) "
				+ "VALUES(?,?,?,?,?,?,?,?,sysdate)";
		// Order matters: key i fills placeholder i + 1, so transCode goes to TRANS_CODE;
		// CREATED_DATE comes from the database clock, not from the request.
		String[] keys = { "userid", "transCode", "channel", "message", "ip", "det1", "det2", "det3" };
		Connection connection = null;
		PreparedStatement pstmt = null;
		JSONObject response = new JSONObject();
		// Preset to failure, so an error in connecting, preparing or executing answers "01"
		// instead of throwing to the caller.
		response.put("respcode", "01");
		response.put("respdesc", "Audit not saved");
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(AUDIT_QRY);
			for (int i = 0; i < keys.length; i++) {
				pstmt.setString(i + 1, json.optString(keys[i]));
			}
			if (pstmt.executeUpdate() > 0) {
				response.put("respcode", "00");
				response.put("respdesc", "SUCCESS");
			}
		} catch (Exception e) {
			logger.error("auditTrailInsert failed", e);
		} finally {
			// Runs whether or not the insert worked; null is accepted when opening failed.
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return response;
	}
}
