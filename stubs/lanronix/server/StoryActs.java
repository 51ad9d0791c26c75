package lanronix.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement server's part for my home: the family stories. Each story belongs to one user's
 * story book; its text fields come as the app sends them (title and recordContent are the hex of
 * their GBK bytes).
 * <ul>
 * <li>act 29 (req_my_story): writes a story into the user's book (the group chat saving a message,
 * no recordId) or, with recordId, edits that story of the user's. The fields sent replace the
 * story's: recordType, recordContent, contentType, pictureUrls, vedioUrl, voiceUrl, voiceTime,
 * address, title, fromId (whose message it was). Answers the story.</li>
 * <li>act 30 (req_get_my_story_list): the user's stories, newest first, page (from 1) of pageSize
 * (10 when not sent). Each: id, title, contentType, recordContent, create_at (seconds),
 * fromHeadIcon, fromName, address, fromId, voiceUrl, recordType, vedioUrl, pictureUrls,
 * voiceTime.</li>
 * </ul>
 * A post to the friends circle that names story books (storyIds) goes into them through addStory.
 */
class StoryActs {
	private final GatewayServer server;
	/** every story; "owner" is the uid whose book it is in */
	private final List<JSONObject> stories = new ArrayList<JSONObject>();
	private int nextId = 1;
	private static final String[] TEXT_FIELDS = {"title", "recordContent", "pictureUrls", "vedioUrl", "voiceUrl", "voiceTime", "address"};
	private static final String[] NUMBER_FIELDS = {"contentType", "recordType"};

	StoryActs(GatewayServer server) {
		this.server = server;
	}

	/** The answer to a signed-in user's act of this area, or null when the act is not one of its. */
	JSONObject answer(JSONObject user, String act, Map<String, String> form) throws Exception {
		if ("29".equals(act)) {
			return writeStory(user, form);
		} else if ("30".equals(act)) {
			return GatewayServer.ok(myStories(user.getString("uid"), number(form.get("page"), 1), number(form.get("pageSize"), 10)));
		}
		return null;
	}

	/** act 29: a new story without recordId, else the edit of the user's story recordId. */
	private JSONObject writeStory(JSONObject user, Map<String, String> form) throws Exception {
		String recordId = form.get("recordId");
		if (recordId == null || recordId.length() == 0) {
			return GatewayServer.ok(addStory(user.getString("uid"), form));
		}
		JSONObject story = story(recordId);
		if (story == null || !story.getString("owner").equals(user.getString("uid"))) {
			return GatewayServer.fail("故事不存在");
		}
		fill(story, form);
		return GatewayServer.ok(shown(story));
	}

	/**
	 * Writes a story into the book of ownerUid, from fields named as act 29 names them (fromId:
	 * whose it was, the owner when not sent); the story as the app reads it.
	 */
	synchronized JSONObject addStory(String ownerUid, Map<String, String> fields) throws Exception {
		JSONObject story = new JSONObject().put("id", String.valueOf(nextId++)).put("owner", ownerUid)
				.put("create_at", String.valueOf(System.currentTimeMillis() / 1000))
				.put("recordType", 1).put("contentType", 0);
		for (String field : TEXT_FIELDS) {
			story.put(field, "");
		}
		Map<String, String> values = new HashMap<String, String>(fields);
		if (values.get("fromId") == null || values.get("fromId").length() == 0 || "0".equals(values.get("fromId"))) {
			values.put("fromId", ownerUid);
		}
		fill(story, values);
		stories.add(story);
		return shown(story);
	}

	/** The fields the form sends replace the story's; fromId also sets who it is from. */
	private void fill(JSONObject story, Map<String, String> form) throws Exception {
		for (String field : TEXT_FIELDS) {
			if (form.containsKey(field)) {
				story.put(field, form.get(field) == null ? "" : form.get(field));
			}
		}
		for (String field : NUMBER_FIELDS) {
			if (form.containsKey(field)) {
				story.put(field, number(form.get(field), story.optInt(field)));
			}
		}
		if (form.containsKey("fromId")) {
			int fromId = number(form.get("fromId"), story.optInt("fromId"));
			story.put("fromId", fromId);
			JSONObject from = userByUid(String.valueOf(fromId));
			story.put("fromName", from == null ? "" : from.optString("name"))
					.put("fromHeadIcon", from == null ? "" : from.optString("headIcon"));
		}
	}

	/** act 30: a page of the user's stories, the newest first. */
	private synchronized JSONArray myStories(String uid, int page, int pageSize) throws Exception {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject story : stories) {
			if (story.getString("owner").equals(uid)) {
				mine.add(story);
			}
		}
		Collections.sort(mine, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				long at = Long.parseLong(a.optString("create_at")), bt = Long.parseLong(b.optString("create_at"));
				if (at != bt) {
					return at > bt ? -1 : 1;
				}
				return Integer.parseInt(b.optString("id")) - Integer.parseInt(a.optString("id"));
			}
		});
		JSONArray answer = new JSONArray();
		int from = Math.max(page - 1, 0) * Math.max(pageSize, 1);
		for (int i = from; i < mine.size() && i < from + Math.max(pageSize, 1); i++) {
			answer.put(shown(mine.get(i)));
		}
		return answer;
	}

	private synchronized JSONObject story(String id) throws Exception {
		for (JSONObject story : stories) {
			if (story.getString("id").equals(id)) {
				return story;
			}
		}
		return null;
	}

	/** The story as the app reads it (without its owner). */
	private static JSONObject shown(JSONObject story) throws Exception {
		JSONObject shown = new JSONObject(story.toString());
		shown.remove("owner");
		return shown;
	}

	private JSONObject userByUid(String uid) throws Exception {
		for (JSONObject user : server.usersByMobile.values()) {
			if (user.getString("uid").equals(uid)) {
				return user;
			}
		}
		return null;
	}

	private static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}
}
