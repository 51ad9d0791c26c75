package lanronix.server;

import java.util.Map;

import org.json.JSONObject;

/**
 * The replacement server's part for the IM relay: messages between users and family groups.
 */
class ImRelay {
	private final GatewayServer server;

	ImRelay(GatewayServer server) {
		this.server = server;
	}

	/** The answer to a signed-in user's act of this area, or null when the act is not one of its. */
	JSONObject answer(JSONObject user, String act, Map<String, String> form) throws Exception {
		return null;
	}
}
