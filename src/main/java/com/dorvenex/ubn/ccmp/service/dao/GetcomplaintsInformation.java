/*
 * Looks up stored complaint texts in CUSTOMER_COMPLAINTS by request type. Both lookup methods read
 * username and servicesType from the request and map servicesType to a TYPE_TRNS value through the
 * same switch. getComplaints returns all the texts in a response object and then writes an
 * audit-trail record of that response, while getagentcoreaccount returns a single text. main calls
 * getComplaints for the "complaints" type.
 */
package com.dorvenex.ubn.ccmp.service.dao;

import com.dorvenex.ubn.dao.OtherservicesDAO;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetcomplaintsInformation {
	static Logger logger = Logger.getLogger(GetcomplaintsInformation.class);

	public static JSONObject getComplaints(JSONObject request) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONObject responseJson = new JSONObject();
		JSONArray complaintarry = null;
		String servicetype = null;
		String qry = null;
		try {
			// Both keys are required: getString throws when either is missing, and the catch then
			// returns responseJson before any respcode is set.
			System.out.println("USER_ID: " + request.getString("username") + "  Request Type->"+request.getString("servicesType"));
			responseJson.put("respcode", "01");
			responseJson.put("respdesc", "Not available Complaints");
			complaintarry = new JSONArray();
			connection = ConnectionHelper.getConnection();
			servicetype = request.getString("servicesType");
			// Names are matched exactly and case-sensitively; for example, "atmissues" selects
			// TYPE_TRNS 'ATM_ISSUES', and any other name leaves qry null.
			switch (servicetype) {
			
			case "complaints":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='COMPLAINTS'";
				break;
			case "servicecomplainst":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='SERVICES_COMPLAINTS'";
				break;
			case "cardissues":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='CARD_ISSUES'";
				break;
			case "atmissues":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='ATM_ISSUES'";
				break;
			case "echannel":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='ECHANNEL'";
				break;
			case "echannelcomplaints":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='ECHANNEL_COMPLAINTS'";
				break;
			case "echannelcomplaintsussd":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='ECHANNEL_COMPLAINTS_USSD'";
				break;
			case "echannelcomplaintsunionmobile":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='ECHANNEL_COMPLAINTS_UM'";
				break;
			default:
				break;
			}
			System.out.println("qry -->["+qry+"]");
			pstmt = connection.prepareStatement(qry);
			rs = pstmt.executeQuery();
			connection.commit();
			// Each row appends to the same array and rewrites the success fields, so one or more
			// rows give respcode "00" with all the texts, while no rows keep "01" and no
			// complaints key.
			while (rs.next()) {
					complaintarry.put(rs.getString("COMPLAINTS"));
					responseJson.put("respcode", "00");
					responseJson.put("respdesc", "Success");
					responseJson.put("complaints", complaintarry);
			}
			logger.info("responseJson ["+responseJson+"]");
			
			
    	 	// The audit record carries the whole response as its message under transCode
    	 	// CUST_COMPLAINTS. Its result is only logged and does not change what is returned, and
    	 	// the record is not written when anything above throws.
    	 	JSONObject json = new JSONObject();
    	 	json.put("userid","");
    		json.put("transCode", "CUST_COMPLAINTS");			
    		json.put("channel", "MOBILE");
    		json.put("message","Customer Complaints ["+responseJson.toString()+"]");
    		json.put("ip", "");
    		json.put("det1", "");
    		json.put("det2", "");
    		json.put("det3", "");
    		JSONObject auditresp = OtherservicesDAO.auditTrailInsert(json);
    		logger.info("Audit responseJson ["+auditresp+"]");
    	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
			pstmt=null;
			connection=null;
		}
		return responseJson;
	}
	
	/**
	 * Runs the same type lookup as getComplaints but returns only the COMPLAINTS value of the last
	 * row read; for rows "A" then "B" the result is "B", and with no rows or on failure it is the
	 * empty string.
	 */
	public static String getagentcoreaccount(JSONObject request) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String qry = "";
		String complaints="";
		JSONArray compnts = null;
		String servicetype = null;
		try {
			System.out.println("USER_ID: " + request.getString("username") + "  Request Type->"+request.getString("servicesType"));
			
			compnts = new JSONArray();
			connection = ConnectionHelper.getConnection();
			servicetype = request.getString("servicesType") ;
			switch (servicetype) {
			case "complaints":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='COMPLAINTS'";
				break;
			case "servicecomplainst":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='SERVICES_COMPLAINTS'";
				break;
			case "cardissues":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='CARD_ISSUES'";
				break;
			case "atmissues":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='ATM_ISSUES'";
				break;
			case "echannel":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='ECHANNEL'";
				break;
			case "echannelcomplaints":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='ECHANNEL_COMPLAINTS'";
				break;
			case "echannelcomplaintsussd":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='ECHANNEL_COMPLAINTS_USSD'";
				break;
			case "echannelcomplaintsunionmobile":
				qry = "SELECT COMPLAINTS FROM CUSTOMER_COMPLAINTS WHERE TYPE_TRNS='ECHANNEL_COMPLAINTS_UM'";
				break;
			default:
				break;
			}
			System.out.println("qry -->["+qry+"]");
			pstmt = connection.prepareStatement(qry);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				complaints = rs.getString("COMPLAINTS");
				// compnts collects every text but is only printed, not returned.
				compnts.put(complaints);
				
			}
			System.out.println("complaints: " + compnts);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Unlike getComplaints, this method also closes the result set before the statement
			// and the connection.
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return complaints;
	}
	
	public static void main(String args[]){
		JSONObject request = new JSONObject();
		try {
			request.put("username", "TESTUSER");
			request.put("servicesType", "complaints");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println(GetcomplaintsInformation.getComplaints(request));
	}
}
