import com.dorvenex.ubn.ccmp.service.manager.ProcessManager;
import com.dorvenex.unionbank.standorder.core.service.call.StandOrderServiceCaller;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Example of the channel gateway's part: reads one channel request as JSON from standard input,
 * hands it to the standing-order service when it has a requestheader and to the complaints
 * service otherwise, and prints the response.
 */
public class ChannelGateway {

	public static void main(String[] args) throws IOException {
		JSONObject request = new JSONObject(new String(System.in.readAllBytes(), StandardCharsets.UTF_8));
		JSONObject response = request.has("requestheader") ? StandOrderServiceCaller.route(request) : ProcessManager.call(request);
		System.out.println(response);
	}
}
