package lanronix.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement server's part for the friends circle: the feed, likes, comments and posts.
 * A user's feed holds the user's own posts, those of the user's relatives who have accounts, and
 * those shared with the user; texts are kept as the app sends them (hex of GBK).
 * <ul>
 * <li>act 25 feed: type "1" the user's feed, "2" the posts of toUid (the user when none); page, pageSize</li>
 * <li>act 26 comment (messageId, commentText, toUid for a reply): data {id, messageId}</li>
 * <li>act 27 like (messageId), or unlike with type "1"</li>
 * <li>act 28 delete one's post (messageId); act 42 delete a comment (CommentId)</li>
 * <li>act 61 post (content, pictures, localPictureUrls, videos, address, readIds, storyIds): data {id};
 * the post also goes as a story into the books of storyIds (StoryActs.addStory)</li>
 * </ul>
 */
class CircleActs {
	private final GatewayServer server;
	/** the posts: id, uid, content, pictures, localPictureUrls, videos, address, create_at, readIds, storyIds */
	final List<JSONObject> posts = new ArrayList<JSONObject>();
	/** the comments: id, messageId, fromUid, toUid, content, create_at */
	final List<JSONObject> comments = new ArrayList<JSONObject>();
	/** the likes: messageId, uid, create_at */
	final List<JSONObject> likes = new ArrayList<JSONObject>();
	private int nextPostId = 1;
	private int nextCommentId = 1;

	CircleActs(GatewayServer server) {
		this.server = server;
	}

	/** The answer to a signed-in user's act of this area, or null when the act is not one of its. */
	JSONObject answer(JSONObject user, String act, Map<String, String> form) throws Exception {
		if ("25".equals(act)) {
			return feed(user, form);
		} else if ("26".equals(act)) {
			return comment(user, form);
		} else if ("27".equals(act)) {
			return like(user, form);
		} else if ("28".equals(act)) {
			return deletePost(user, form);
		} else if ("42".equals(act)) {
			return deleteComment(user, form);
		} else if ("61".equals(act)) {
			return post(user, form);
		}
		return null;
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	private static String value(Map<String, String> form, String key) {
		String value = form.get(key);
		return value == null ? "" : value;
	}

	/** "a,,b" or ",a,b" as [a, b] */
	private static List<String> ids(String csv) {
		List<String> ids = new ArrayList<String>();
		for (String id : String.valueOf(csv).split(",")) {
			if (id.trim().length() > 0 && !"null".equals(id.trim())) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	private JSONObject userByUid(String uid) throws Exception {
		for (JSONObject user : server.usersByMobile.values()) {
			if (user.getString("uid").equals(uid)) {
				return user;
			}
		}
		return null;
	}

	private JSONObject post(String id) throws Exception {
		for (JSONObject post : posts) {
			if (post.getString("id").equals(id)) {
				return post;
			}
		}
		return null;
	}

	/** Whose posts the user sees: the user and the user's relatives who have accounts. */
	private Set<String> circleOf(String uid) throws Exception {
		Set<String> uids = new HashSet<String>();
		uids.add(uid);
		JSONArray family = server.family(uid);
		for (int i = 0; i < family.length(); i++) {
			String relative = family.getJSONObject(i).optString("r_uid");
			if (relative.length() > 0) {
				uids.add(relative);
			}
		}
		return uids;
	}

	private boolean sees(String uid, Set<String> circle, JSONObject post) throws Exception {
		return circle.contains(post.getString("uid")) || ids(post.getString("readIds")).contains(uid);
	}

	/** act 25: a page of posts, newest first, each with its comments, likes and readers. */
	private JSONObject feed(JSONObject user, Map<String, String> form) throws Exception {
		String uid = user.getString("uid");
		Set<String> circle = circleOf(uid);
		String toUid = value(form, "toUid");
		boolean onePerson = "2".equals(form.get("type"));
		if (toUid.length() == 0) {
			toUid = uid;
		}
		List<JSONObject> shown = new ArrayList<JSONObject>();
		for (JSONObject post : posts) {
			if (sees(uid, circle, post) && (!onePerson || post.getString("uid").equals(toUid))) {
				shown.add(post);
			}
		}
		Collections.sort(shown, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.parseInt(b.optString("id")) - Integer.parseInt(a.optString("id"));
			}
		});
		int page = Math.max(1, parseInt(form.get("page"), 1));
		int pageSize = Math.max(1, parseInt(form.get("pageSize"), 10));
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * pageSize; i < shown.size() && i < page * pageSize; i++) {
			data.put(forApp(shown.get(i), uid));
		}
		JSONObject answer = GatewayServer.ok(data);
		// the app keeps the first page for offline use and reads it back by these names
		answer.put("state_code", "0").put("error_msg", "");
		return answer;
	}

	private static int parseInt(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return otherwise;
		}
	}

	/** A post as the app reads it (PreseBean): every key present, lists empty as "". */
	private JSONObject forApp(JSONObject post, String viewer) throws Exception {
		JSONObject author = userByUid(post.getString("uid"));
		JSONArray commentData = new JSONArray();
		for (JSONObject c : comments) {
			if (c.getString("messageId").equals(post.getString("id"))) {
				JSONObject from = userByUid(c.getString("fromUid"));
				JSONObject to = c.getString("toUid").length() == 0 ? null : userByUid(c.getString("toUid"));
				commentData.put(new JSONObject().put("id", c.getString("id")).put("messageId", c.getString("messageId"))
						.put("content", c.getString("content")).put("fromUid", c.getString("fromUid"))
						.put("name", from == null ? "" : from.getString("name"))
						.put("toUid", c.getString("toUid")).put("toName", to == null ? "" : to.getString("name"))
						.put("create_at", c.getString("create_at")));
			}
		}
		JSONArray zanData = new JSONArray();
		boolean liked = false;
		for (JSONObject like : likes) {
			if (like.getString("messageId").equals(post.getString("id"))) {
				JSONObject who = userByUid(like.getString("uid"));
				liked |= like.getString("uid").equals(viewer);
				zanData.put(new JSONObject().put("create_at", like.getString("create_at"))
						.put("headIcon", who == null ? "" : who.getString("headIcon"))
						.put("name", who == null ? "" : who.getString("name")));
			}
		}
		JSONArray requestData = new JSONArray();
		for (String reader : ids(post.getString("readIds"))) {
			JSONObject who = userByUid(reader);
			if (who != null) {
				requestData.put(new JSONObject().put("create_at", post.getString("create_at"))
						.put("headIcon", who.getString("headIcon")).put("name", who.getString("name")));
			}
		}
		return new JSONObject().put("id", post.getString("id")).put("uid", post.getString("uid"))
				.put("name", author == null ? "" : author.getString("name"))
				.put("headIcon", author == null ? "" : author.getString("headIcon"))
				.put("content", post.getString("content")).put("pictures", post.getString("pictures"))
				.put("localPictureUrls", post.getString("localPictureUrls")).put("videos", post.getString("videos"))
				.put("address", post.getString("address")).put("create_at", post.getString("create_at"))
				.put("isZan", liked ? "yes" : "no")
				.put("commentData", commentData.length() == 0 ? "" : commentData)
				.put("zanData", zanData.length() == 0 ? "" : zanData)
				.put("requestData", requestData.length() == 0 ? "" : requestData);
	}

	/** The post the user may see, or null. */
	private JSONObject visiblePost(JSONObject user, String messageId) throws Exception {
		JSONObject post = post(messageId);
		String uid = user.getString("uid");
		return post != null && sees(uid, circleOf(uid), post) ? post : null;
	}

	/** act 26: a comment, or with toUid a reply; data {id, messageId}. */
	private JSONObject comment(JSONObject user, Map<String, String> form) throws Exception {
		JSONObject post = visiblePost(user, form.get("messageId"));
		if (post == null) {
			return GatewayServer.fail("该分享已删除");
		} else if (value(form, "commentText").length() == 0) {
			return GatewayServer.fail("评论内容不能为空");
		}
		String id = String.valueOf(nextCommentId++);
		comments.add(new JSONObject().put("id", id).put("messageId", post.getString("id"))
				.put("fromUid", user.getString("uid")).put("toUid", value(form, "toUid"))
				.put("content", form.get("commentText")).put("create_at", now()));
		return GatewayServer.ok(new JSONObject().put("id", id).put("messageId", post.getString("id")));
	}

	/** act 27: likes the post, or with type "1" takes the like back. */
	private JSONObject like(JSONObject user, Map<String, String> form) throws Exception {
		JSONObject post = visiblePost(user, form.get("messageId"));
		if (post == null) {
			return GatewayServer.fail("该分享已删除");
		}
		String uid = user.getString("uid");
		JSONObject mine = null;
		for (JSONObject like : likes) {
			if (like.getString("messageId").equals(post.getString("id")) && like.getString("uid").equals(uid)) {
				mine = like;
			}
		}
		if ("1".equals(form.get("type"))) {
			likes.remove(mine);
		} else if (mine == null) {
			likes.add(new JSONObject().put("messageId", post.getString("id")).put("uid", uid).put("create_at", now()));
		}
		return GatewayServer.ok(null);
	}

	/** act 28: deletes one's own post with its comments and likes. */
	private JSONObject deletePost(JSONObject user, Map<String, String> form) throws Exception {
		JSONObject post = post(String.valueOf(form.get("messageId")));
		if (post == null) {
			return GatewayServer.fail("该分享已删除");
		} else if (!post.getString("uid").equals(user.getString("uid"))) {
			return GatewayServer.fail("只能删除自己的分享");
		}
		posts.remove(post);
		removeOf(comments, post.getString("id"));
		removeOf(likes, post.getString("id"));
		return GatewayServer.ok(null);
	}

	private static void removeOf(List<JSONObject> list, String messageId) throws Exception {
		for (Iterator<JSONObject> it = list.iterator(); it.hasNext(); ) {
			if (it.next().getString("messageId").equals(messageId)) {
				it.remove();
			}
		}
	}

	/** act 42: deletes a comment of one's own, or one under one's own post. */
	private JSONObject deleteComment(JSONObject user, Map<String, String> form) throws Exception {
		String uid = user.getString("uid");
		for (JSONObject c : comments) {
			if (c.getString("id").equals(form.get("CommentId"))) {
				JSONObject post = post(c.getString("messageId"));
				if (!c.getString("fromUid").equals(uid) && (post == null || !post.getString("uid").equals(uid))) {
					return GatewayServer.fail("只能删除自己的评论");
				}
				comments.remove(c);
				return GatewayServer.ok(null);
			}
		}
		return GatewayServer.fail("该评论已删除");
	}

	/** act 61: a new post; readIds and storyIds are comma lists of uids (a leading comma is fine). */
	private JSONObject post(JSONObject user, Map<String, String> form) throws Exception {
		if (value(form, "content").length() == 0 && value(form, "pictures").length() == 0 && value(form, "videos").length() == 0) {
			return GatewayServer.fail("分享内容不能为空");
		}
		String id = String.valueOf(nextPostId++);
		posts.add(new JSONObject().put("id", id).put("uid", user.getString("uid"))
				.put("content", value(form, "content")).put("pictures", value(form, "pictures"))
				.put("localPictureUrls", value(form, "localPictureUrls")).put("videos", value(form, "videos"))
				.put("address", value(form, "address")).put("create_at", now())
				.put("readIds", join(ids(value(form, "readIds")))).put("storyIds", join(ids(value(form, "storyIds")))));
		// the post goes into each story book it names, as a story from the poster
		for (String owner : ids(value(form, "storyIds"))) {
			Map<String, String> story = new HashMap<String, String>();
			story.put("recordContent", value(form, "content"));
			story.put("pictureUrls", value(form, "pictures"));
			story.put("vedioUrl", ids(value(form, "videos")).isEmpty() ? "" : ids(value(form, "videos")).get(0));
			story.put("address", value(form, "address"));
			story.put("fromId", user.getString("uid"));
			server.stories.addStory(owner, story);
		}
		return GatewayServer.ok(new JSONObject().put("id", id));
	}

	private static String join(List<String> ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			sb.append(sb.length() > 0 ? "," : "").append(id);
		}
		return sb.toString();
	}
}
