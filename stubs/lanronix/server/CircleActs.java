package lanronix.server;

import java.util.Map;

import org.json.JSONObject;

/**
 * The replacement server's part for the friends circle: the feed, likes, comments and posts.
 */
class CircleActs {
	private final GatewayServer server;

	CircleActs(GatewayServer server) {
		this.server = server;
	}

	/** The answer to a signed-in user's act of this area, or null when the act is not one of its. */
	JSONObject answer(JSONObject user, String act, Map<String, String> form) throws Exception {
		return null;
	}
}
