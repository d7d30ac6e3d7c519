/*
 * Reads a user's credit cards from CREDIT_CARD_TBL and returns them as JSON, using the user id
 * from the request's requestheader.
 */
package com.dorvenex.unionbank.standorderservice;

import com.dorvenex.unionbank.ominiflow.services.test.RequestManager;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class StandingOrderCreditCardService {
	private static Logger logger = Logger.getLogger(StandingOrderCreditCardService.class);

	/**
	 * The credit cards of the header's user under "creditCardList" with respcode "00"; "01" when
	 * the user has none.
	 */
	public static JSONObject getCreditCardList(JSONObject request) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONObject jsonObject = new JSONObject();
		// Preset to the no-data answer, which also stands when the query fails, since the catch
		// only logs.
		jsonObject.put("respcode", "01");
		jsonObject.put("respdesc", "No Data Found ");
		try {
			connection = ConnectionHelper.getConnection();
			String query = "SELECT CARD_NO,CARD_NAME,CARD_TYPE FROM CREDIT_CARD_TBL WHERE upper(USERID)=?";
			logger.info("getCreditCardList  query" + query);
			pstmt = connection.prepareStatement(query);
			// Both sides are upper-cased, so the match ignores case; a request without a header
			// userid searches for "".
			pstmt.setString(1, RequestManager.getReqHeaderValue(request, "userid").toUpperCase());
			rs = pstmt.executeQuery();
			JSONArray jsonarray = new JSONArray();
			while (rs.next()) {
				JSONObject jsonobj = new JSONObject();
				// Each row becomes {cardno, cardname, cardtype}, in whatever order the database
				// returns the rows.
				jsonobj.put("cardno", rs.getString("CARD_NO"));
				jsonobj.put("cardname", rs.getString("CARD_NAME"));
				jsonobj.put("cardtype", rs.getString("CARD_TYPE"));
				jsonarray.put(jsonobj);
			}
			// An empty result leaves respcode "01" and no creditCardList key at all, so callers
			// must check respcode before reading the list.
			if (jsonarray.length() > 0) {
				jsonObject.put("creditCardList", jsonarray);
				jsonObject.put("respcode", "00");
				jsonObject.put("respdesc", "SUCCESS");
			}
			logger.info("getCreditCardList  response " + jsonarray);
		} catch (Exception e) {
			logger.error("getCreditCardList failed", e);
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return jsonObject;
	}
}
