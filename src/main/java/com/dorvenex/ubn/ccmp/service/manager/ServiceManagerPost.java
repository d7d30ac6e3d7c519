package com.dorvenex.ubn.ccmp.service.manager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Posts a complaint to the bank. The created complaint's JSON text goes into the reply under the
 * key that UBNCCMPServices reads for the request's servicecode.
 */
public class ServiceManagerPost {
	private static Map<String, String> complaintKeys = Map.of("ATMDISPENSE", "atmDispense", "CARDISSUE", "cardIssue",
			"SERVICE", "service", "ECHANNEL", "echannel");

	public static JSONObject callPostBankService(String url, String reqtype, JSONObject jrequest) {
		JSONObject jresponse = ServiceManager.callBank(url, reqtype, jrequest, true);
		String complaintKey = complaintKeys.get(jrequest.optString("servicecode"));
		if (complaintKey != null && jresponse.has("response")) {
			jresponse.put(complaintKey, jresponse.get("response"));
		}
		return jresponse;
	}
}
