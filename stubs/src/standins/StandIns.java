package standins;

import com.dorvenex.unionbank.services.utils.PropertyReader;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-ins for the outside servers that the program calls, started on loopback at the addresses of
 * service.properties: the bank's complaints API (BankComplaintsApi), the core banking
 * ServiceControllers SOAP service (CoreBankingService) and the bank's token service (TokenService).
 */
public class StandIns {

	public static void start() throws IOException {
		Map<String, String> settings = PropertyReader.read();
		BankComplaintsApi.start(URI.create(settings.get("ccmp.bank.url")));
		CoreBankingService.start(settings.get("service.servicecontroller.url"));
		TokenService.start(URI.create(settings.get("service.token.url")));
	}

	static void send(HttpExchange exchange, int status, Object json) throws IOException {
		byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stand-ins running: complaints API, ServiceControllers SOAP service, token service");
		Thread.currentThread().join();
	}
}
