/*
 * Dispatches an incoming standing-order JSON request to a handler chosen by its "reqtype" header
 * and returns that handler's JSON response. Five request types map to the create (own or
 * inter-bank), cancel, list and credit-card-list handlers, and any other type gets respcode 88.
 * After dispatch, the request and the final response are passed to StandOrderAudit.auditData.
 */
package com.dorvenex.unionbank.standorder.core.service.call;

import com.dorvenex.unionbank.ominiflow.services.test.RequestManager;
import com.dorvenex.unionbank.standorder.service.dao.StandOrderAudit;
import com.dorvenex.unionbank.standorder.service.dao.StandingOrderServiceDao;
import com.dorvenex.unionbank.standorderservice.CancelStandingOrderService;
import com.dorvenex.unionbank.standorderservice.StandOrderService;
import com.dorvenex.unionbank.standorderservice.StandingOrderCreditCardService;
import com.dorvenex.unionbank.standorderservice.StandingOrderInterService;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class StandOrderServiceCaller {

	static Logger log = Logger.getLogger(StandOrderServiceCaller.class);

	public static JSONObject route(JSONObject request) {
		JSONObject response = new JSONObject();
		try {
			String reqtype = RequestManager.getReqHeaderValue(request, "reqtype");
			// These defaults reach the caller only if a handler throws JSONException, because
			// response is then never reassigned; the audit call is skipped in that case too.
			response.put("respcode", "99");
			response.put("respdesc", "INTERNAL ERROR");
			switch (reqtype) {
			case "OWN_STAND_ORDER":
				response = StandOrderService.requestStandOrderService(request);
				break;
			case "NIP_STAND_ORDER":
				response = StandingOrderInterService.requestStandOrderEnterService(request);
				break;
			case "STOP_STANDORDER":
				response =  CancelStandingOrderService.cancelStandingOrderService(request);
				break;
			case "GET_LIST_OF_STANDORDER":
				response = StandingOrderServiceDao.getAllStandOrderDetails(request);
				break;
			case "GET_CREDIT_CARD_LIST":
				response = StandingOrderCreditCardService.getCreditCardList(request);
				break;
			default:
				// Unknown types overwrite the preset code on the same object, so reqtype "FOO"
				// returns 88/UNKNOWN SERVICE REQUEST and is still audited.
				response.put("respcode", "88");
				response.put("respdesc", "UNKNOWN SERVICE REQUEST");
				break;
			}
			
			// to aduit all the transaction happening in system begins
		
			StandOrderAudit.auditData(request, response);
			
			// to audit the transaction ends
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
