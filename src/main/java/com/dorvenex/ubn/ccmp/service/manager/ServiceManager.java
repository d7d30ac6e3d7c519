/*
 * Sends one request to the bank's complaints API over HTTP and builds a reply JSON from it.
 * callBank fills the reply with failure values first, then overwrites them as far as the call
 * gets. A missing URL stops it early, any HTTP reply records its status and body, and only a 2xx
 * status turns respcode into success. callBankService is the GET form, and ServiceManagerPost
 * reaches the POST form.
 */
package com.dorvenex.ubn.ccmp.service.manager;

import com.dorvenex.ubn.ccmp.service.helper.ErrorMsgConstants;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Calls the bank's complaints API and turns its answer into the reply that ResponseManager reads:
 * respcode/respdesc, servrespcode/servrespdesc, bankserrequest/bankserresp, ResponseCode and
 * ResponseMessage, ReferenceId, and the bank's JSON text under "response".
 */
public class ServiceManager implements ErrorMsgConstants {
	private static Logger logger = Logger.getLogger(ServiceManager.class);
	/**
	 * One client serves every call, so connections can be reused; the 10-second limit covers
	 * connecting only, while each request below waits up to 30 seconds for its answer.
	 */
	private static HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

	public static JSONObject callBankService(String url, String reqtype, JSONObject jrequest) {
		return callBank(url, reqtype, jrequest, false);
	}

	/**
	 * GET, or with post the channel request is POSTed as JSON and goes back in the reply under
	 * "Jrequest".
	 */
	static JSONObject callBank(String url, String reqtype, JSONObject jrequest, boolean post) {
		JSONObject jresponse = new JSONObject();
		jresponse.put(RESPCODE, GEN_ERR_CODE);
		jresponse.put(RESPDESC, ISSUE_CALLING_SERVICE);
		jresponse.put("ReferenceId", jrequest.optString("ReferenceId"));
		jresponse.put(BANKSERVICEREQUEST, post ? jrequest.toString() : String.valueOf(url));
		if (post) {
			jresponse.put("Jrequest", jrequest);
		}
		try {
			if (url == null) {
				jresponse.put(SERVRESPDESC, "no URL for " + reqtype);
				return jresponse;
			}
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(30))
					.header("Accept", "application/json");
			if (post) {
				request.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(jrequest.toString()));
			}
			HttpResponse<String> reply = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			logger.info(reqtype + " bank reply [" + reply.statusCode() + "] " + reply.body());
			// True for 200 to 299 only: 204 / 100 is 2, while 404 / 100 is 4, which leaves
			// respcode at the failure value.
			boolean answered = reply.statusCode() / 100 == 2;
			jresponse.put(SERVRESPCODE, String.valueOf(reply.statusCode()));
			jresponse.put(SERVRESPDESC, answered ? SUCCESS_RESP_MSG : reply.body());
			jresponse.put(BANKSERVRESPONSE, reply.body());
			jresponse.put("response", reply.body());
			jresponse.put("ResponseCode", answered ? SUCCESS_RESP_CODE : String.valueOf(reply.statusCode()));
			jresponse.put("ResponseMessage", answered ? "Success" : reply.body());
			if (answered) {
				jresponse.put(RESPCODE, SUCCESS_RESP_CODE);
				jresponse.put(RESPDESC, SUCCESS_RESP_MSG);
			}
		} catch (Exception e) {
			logger.error(reqtype + " bank call failed: " + url, e);
			jresponse.put(SERVRESPDESC, String.valueOf(e));
		}
		return jresponse;
	}
}
