package standins;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Plain stand-in for the bank's token (sign-in) service: it accepts a user's token only when it is
 * the one that tokens.properties holds for that user.
 */
public class TokenService {

	static void start(URI address) throws IOException {
		Properties tokens = new Properties();
		try (InputStream in = TokenService.class.getResourceAsStream("/tokens.properties")) {
			tokens.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.createContext(address.getPath(), exchange -> {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String token = tokens.getProperty(request.optString("username"));
			boolean valid = token != null && token.equals(request.optString("authvalue"));
			StandIns.send(exchange, 200, new JSONObject().put("respcode", valid ? "00" : "01")
					.put("respdesc", valid ? "Token is valid" : "Invalid token"));
		});
		server.start();
	}
}
