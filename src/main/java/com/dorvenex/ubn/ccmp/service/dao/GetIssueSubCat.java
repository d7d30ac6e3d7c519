/*
 * Reads the subcategory rows stored in ISSUE_SUB_CAT for one service type and wraps them in a
 * response object. The request's ServiceType code, "1" to "4", is turned into the stored
 * service-type name before the lookup. main shows one call with "4", which queries "Service".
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

public class GetIssueSubCat {
	static Logger logger = Logger.getLogger(GetIssueSubCat.class);
	public static JSONObject getIssueSubCat(JSONObject jsonObject) {

		String LOG_TXN_QUERY = "SELECT SERVICETYPE,SUBCATSERVICENAME,SUBCATID FROM  ISSUE_SUB_CAT WHERE SERVICETYPE=?";
		JSONObject response = new JSONObject();
	Connection connection = null;
	PreparedStatement pstmt = null;
	String ServiceType="";
	String servicetype=null;
	try {
		
		
		// getString throws when ServiceType is absent, and the catch then returns response still
		// empty, with no respcode.
		ServiceType=jsonObject.getString("ServiceType");
		
		if(ServiceType.equals("1"))
		{
			servicetype = "ATM Dispense Error";
		}
		else if(ServiceType.equals("2"))
		{
			servicetype = "Card Issue";
		}
		else if(ServiceType.equals("3"))
		{
			servicetype = "EChannel";
		}
		else if(ServiceType.equals("4"))
		{
			servicetype = "Service";
		}
		
		// These defaults stand unless the query returns at least one row, so an empty result keeps
		// respcode "01" with an empty issueSubCat array.
		response.put("respcode", "01");
		response.put("respdesc", "Not available Complaints");
		JSONArray jsonArray=new JSONArray();
			connection = ConnectionHelper.getConnection();
			
			connection.setAutoCommit(false);
			
			logger.info("DB Connection "+connection);
			logger.info("Query ----"+LOG_TXN_QUERY);
			pstmt = connection.prepareStatement(LOG_TXN_QUERY);
			
			// For a code outside "1" to "4", servicetype is null, and SERVICETYPE=NULL matches no
			// rows in SQL, which gives the "01" response.
			pstmt.setString(1, servicetype);
			ResultSet rs = pstmt.executeQuery();
			int count=0;
			while (rs.next()) {
				JSONObject row = new JSONObject();
				row.put("ServiceType", rs.getString(1));
				row.put("SubcatserviceName", rs.getString(2));
				row.put("SubcatID", rs.getInt(3));
				jsonArray.put(row);
				count++;
			}
			 System.out.println(count+"++++++++++++");
			logger.info("response from Db ----"+jsonArray);
			 response.put("issueSubCat", jsonArray);
			 if(count>=1)
				{
					response.put("respdesc", "SUCCESS");	
					response.put("servicecode", "ISSUESUBCAT");
					response.put("respcode","00");
					
				}
					connection.commit();
	}

	catch (Exception e) {
		e.printStackTrace();
	} finally {
		ConnectionHelper.closeStatement(pstmt);
		ConnectionHelper.closeConnection(connection);
	}
	return response;
	}
	public static void main(String[] args) throws JSONException {
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("ServiceType", "4");
		JSONObject respose=GetIssueSubCat.getIssueSubCat(jsonObject);
		System.out.println(respose+"===========");
	}

}
