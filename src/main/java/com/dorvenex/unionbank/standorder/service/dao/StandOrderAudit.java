/*
 * Turns a standing-order request and its response into the keys that
 * OtherservicesDAO.auditTrailInsert expects.
 */
package com.dorvenex.unionbank.standorder.service.dao;

import com.dorvenex.ubn.dao.OtherservicesDAO;
import com.dorvenex.unionbank.ominiflow.services.test.RequestManager;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class StandOrderAudit {
	private static Logger logger = Logger.getLogger(StandOrderAudit.class);

	/**
	 * Records a routed request and its response as one audit trail entry.
	 */
	public static void auditData(JSONObject request, JSONObject response) {
		JSONObject json = new JSONObject();
		// Header values come from requestheader, and an absent one is stored as "".
		json.put("userid", RequestManager.getReqHeaderValue(request, "userid"));
		json.put("transCode", RequestManager.getReqHeaderValue(request, "reqtype"));
		json.put("channel", RequestManager.getReqHeaderValue(request, "channel"));
		// The whole request and response JSON text go into one message column.
		json.put("message", "Request [" + request + "] Response [" + response + "]");
		json.put("ip", "");
		json.put("det1", RequestManager.getReqHeaderValue(request, "flowid"));
		json.put("det2", "");
		json.put("det3", "");
		// The insert's respcode is only logged, so a failed audit never reaches the caller.
		logger.info("Audit response [" + OtherservicesDAO.auditTrailInsert(json) + "]");
	}
}
