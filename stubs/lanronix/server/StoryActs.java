package lanronix.server;

import java.util.Map;

import org.json.JSONObject;

/**
 * The replacement server's part for my home: the family stories.
 */
class StoryActs {
	private final GatewayServer server;

	StoryActs(GatewayServer server) {
		this.server = server;
	}

	/** The answer to a signed-in user's act of this area, or null when the act is not one of its. */
	JSONObject answer(JSONObject user, String act, Map<String, String> form) throws Exception {
		return null;
	}
}
