/*
 * Filters a JSON list of issue subcategories by channel type, and stores single subcategory rows
 * in the ISSUE_SUB_CAT table. test maps a code from "1" to "4" onto a channel name and keeps the
 * items whose issueCategory.channelType.channelType equals that name. It emits rows keyed
 * ServiceType, SubcatserviceName and SubcatID, the same keys insertIssueSubCat reads, so each row
 * can be passed to it.
 */
package com.dorvenex.ccmp.test;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class IssueSubCat {
	private static Logger log = Logger.getLogger(IssueSubCat.class);

	public static void main(String[] args){
	}

	public static JSONArray test(String input,JSONArray reparry) {
		
		String ServiceType = null;
		
		// Any other code leaves ServiceType null; with a non-empty list the first comparison then
		// throws, the catch prints it, and an empty array is returned.
		if(input.equals("1"))
		{
			ServiceType = "ATM Dispense Error";
		}
		else if(input.equals("2"))
		{
			ServiceType = "Card Issue";
		}
		else if(input.equals("3"))
		{
			ServiceType = "EChannel";
		}
		else if(input.equals("4"))
		{
			ServiceType = "Service";
		}

		JSONArray rejsonarry=new JSONArray();
		
		try{
			
			log.info(" count -----> "+reparry.length());
			
			for(int i=0;i<reparry.length();i++){
				
				JSONObject item = reparry.getJSONObject(i);
				JSONObject	issueCat=item.getJSONObject("issueCategory");
				
				JSONObject	channelType=issueCat.getJSONObject("channelType");
				
				JSONObject row=new JSONObject();
				
				// Example: with input "2", an item whose nested channelType is "Card Issue" yields
				// a row, and every other item is skipped.
				if(ServiceType.equals(channelType.getString("channelType"))){
					row.put("ServiceType", channelType.getString("channelType"));
					row.put("SubcatserviceName",item.getString("name"));
					row.put("SubcatID",item.getInt("id"));
					rejsonarry.put(row);
				}
				
				
			}
			log.info("reqjson-->"+rejsonarry);
			return rejsonarry;
		}catch(Exception e){
			e.printStackTrace();
		}
		return rejsonarry;
		
	}
	public static boolean insertIssueSubCat(JSONObject jrequest) {
		String LOG_TXN_QUERY = "INSERT INTO ISSUE_SUB_CAT(SERVICETYPE,SUBCATSERVICENAME,SUBCATID) VALUES(?,?,?)";
		Connection connection = null;
		PreparedStatement pstmt = null;
			int count = 0;
		boolean isLogged = false;
		String  ServiceType   = null; 
		String  SubcatserviceName   = null; 
		int SubcatID=0; 

		try {
			// Missing keys fall back to an empty string or 0 rather than failing.
			ServiceType  = jrequest.has("ServiceType")?jrequest.getString("ServiceType"):""; 
			SubcatserviceName   = jrequest.has("SubcatserviceName")?jrequest.getString("SubcatserviceName"):"";
			SubcatID=jrequest.has("SubcatID")?jrequest.getInt("SubcatID"):0;
		
			connection = ConnectionHelper.getConnection();
			// With auto-commit off, the insert persists only through the commit below; isLogged
			// turns true when executeUpdate reports at least one row.
			connection.setAutoCommit(false);
			pstmt = connection.prepareStatement(LOG_TXN_QUERY);
			pstmt.setString(1, ServiceType);
			pstmt.setString(2, SubcatserviceName);
			pstmt.setInt(3, SubcatID);
			count = pstmt.executeUpdate();
			
			if (count > 0) {
				isLogged = true;
			}
			connection.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}

		return isLogged;
	}
}
