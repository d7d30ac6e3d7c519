package com.dorvenex.unionbank.services.core;

import com.dorvenex.unionbank.services.utils.PropertyReader;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class ServiceManager {
	private static Logger log = Logger.getLogger(ServiceManager.class);
	private static HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

	/**
	 * Asks the bank's token service (service.token.url) whether authvalue is the user's token. The
	 * service answers respcode "00" when it is; "01" also stands when it cannot be reached.
	 */
	public JSONObject tokenAuthentication(JSONObject request) {
		JSONObject response = new JSONObject();
		response.put("respcode", "01");
		response.put("respdesc", "Token service not available");
		try {
			HttpRequest tokenRequest = HttpRequest.newBuilder(URI.create(PropertyReader.read().get("service.token.url")))
					.timeout(Duration.ofSeconds(30)).header("Content-Type", "application/json")
					.POST(HttpRequest.BodyPublishers.ofString(request.toString())).build();
			HttpResponse<String> reply = client.send(tokenRequest, HttpResponse.BodyHandlers.ofString());
			response = new JSONObject(reply.body());
		} catch (Exception e) {
			log.error("tokenAuthentication failed", e);
		}
		return response;
	}
}
