/*
 * Answers each /api/ request from the bank-api.json lists or from the issues held in memory, and
 * gives 404 Not found for anything else. Posted issues get uids in sequence, TCK-0000000001 first.
 * A status enquiry returns an issue only when the whole query is email= followed by that issue's
 * email.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the bank's complaints REST API that URLManager names. It serves the lists of
 * bank-api.json and their items by id, stores posted complaints (POST /api/issues) under a new uid
 * with an open status, and answers status enquiries for them by uid and email.
 */
public class BankComplaintsApi {
	private static Set<String> itemLists = Set.of("currencytypes", "billtypes", "branchlists", "otherbanks",
			"feedbackcategories");
	private JSONObject lists;
	private Map<String, JSONObject> issues = new ConcurrentHashMap<String, JSONObject>();
	private AtomicLong lastUid = new AtomicLong();

	static void start(URI address) throws IOException {
		BankComplaintsApi api = new BankComplaintsApi();
		try (InputStream in = BankComplaintsApi.class.getResourceAsStream("/bank-api.json")) {
			api.lists = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.createContext("/api/", api::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
		Object found = null;
		if ("POST".equals(exchange.getRequestMethod()) && path.length == 1 && "issues".equals(path[0])) {
			JSONObject issue = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			issue.put("uid", String.format("TCK-%010d", lastUid.incrementAndGet()));
			issue.put("statusId", 1);
			issue.put("status", "Open");
			issue.put("created_On", LocalDateTime.now().toString());
			issues.put(issue.getString("uid"), issue);
			StandIns.send(exchange, 201, issue);
			return;
		}
		if (path.length == 1 && lists.has(path[0])) {
			found = lists.getJSONArray(path[0]);
		} else if (path.length == 2 && itemLists.contains(path[0])) {
			for (Object item : lists.getJSONArray(path[0])) {
				if (path[1].equals(String.valueOf(((JSONObject) item).get("id")))) {
					found = item;
				}
			}
		} else if (path.length == 2 && "statusenquries".equals(path[0]) && issues.containsKey(path[1])) {
			String query = exchange.getRequestURI().getRawQuery();
			String email = query != null && query.startsWith("email=")
					? URLDecoder.decode(query.substring("email=".length()), StandardCharsets.UTF_8) : null;
			JSONObject issue = issues.get(path[1]);
			found = email != null && email.equals(issue.optString("email")) ? issue : null;
		}
		if (found == null) {
			StandIns.send(exchange, 404, new JSONObject().put("message", "Not found"));
		} else {
			StandIns.send(exchange, 200, found);
		}
	}
}
