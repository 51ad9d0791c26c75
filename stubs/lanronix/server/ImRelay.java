package lanronix.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement server's part for the IM relay: messages between users and family groups.
 * A family's "party" is its IM group. Each user has an inbox of what came for them (messages,
 * group changes, friend requests and friendships); the IM client polls it with the id of the last
 * entry it took, which drops the entries up to it.
 * <ul>
 * <li>act 10 (party/createParty): the user's home group, with the relatives who have accounts.</li>
 * <li>act 17 (party/addPartyMember): partyId, member = "uid,uid": adds them to the group.</li>
 * <li>no act, partyId and partyName (Party/savePartyName): renames the group; answers "1".</li>
 * <li>no act, targetUid (family/getMyRelations): that user's relatives, as act 22 answers them.</li>
 * <li>im/sync: the user's contacts (relatives with accounts, friends) and groups with their members.</li>
 * <li>im/send: chat_type (0 a user, 1 a group), chat_id, content_type, content, uuid: gives the
 * message its chat's next session order and puts it in the receivers' inboxes;
 * answers {session_order, date}, "2" when the receiver can't be reached.</li>
 * <li>im/poll: since: the inbox entries after it, {entries: [{id, kind, data}]}, kind msg, group,
 * contact or newfriend.</li>
 * <li>im/user: to: {uid, nick, avatar}. im/userOp: op (1 ask, 2 accept, 4 end), to, msg.</li>
 * <li>im/remark: to, name: the note name the user gives that contact ("" none), sent back by
 * im/sync as the contact's comment_name.</li>
 * </ul>
 * The old souyue client's addresses (UrlConfig) are answered by get(path, query), as that
 * client reads them: {"head": {"status": 200}, "body": ...}.
 * A group's members get its notices (content type 1001, sender 0) in their inbox:
 * "你邀请A、B加入了群聊" / "X邀请你加入了群聊" / "X邀请A、B加入了群聊", "X将群名称修改为:名".
 */
class ImRelay {
	private final GatewayServer server;
	/** the groups by id: group_id, owner_id, group_type, group_nick_name, group_avatar, members (uids) */
	private final Map<Long, JSONObject> groups = new LinkedHashMap<Long, JSONObject>();
	/** group ids stay apart from user ids: a chat is named by its id alone */
	private long nextGroupId = 100000001L;
	/** each chat's last session order: "g<group id>" or "p<uid>-<uid>" */
	private final Map<String, Long> orders = new HashMap<String, Long>();
	/** each user's inbox */
	private final Map<String, List<JSONObject>> inboxes = new HashMap<String, List<JSONObject>>();
	/** entry ids grow across server runs, so a client's last id never hides a new entry */
	private long nextEntry = System.currentTimeMillis();
	/** the friendships made by friend requests, both ways */
	private final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
	/** the friend requests: asked uid -> the uids who asked */
	private final Map<String, Set<String>> requests = new HashMap<String, Set<String>>();
	/** the note names: uid -> (contact uid -> name) */
	private final Map<String, Map<String, String>> remarks = new HashMap<String, Map<String, String>>();
	/** the push log entries the old client uploaded (log/collect) */
	final List<Map<String, String>> pushLogs = new ArrayList<Map<String, String>>();
	/** the push client ids the old client registered (push/updateClientId), by uid */
	final Map<String, Map<String, String>> clientIds = new HashMap<String, Map<String, String>>();

	ImRelay(GatewayServer server) {
		this.server = server;
	}

	/** The answer to a signed-in user's act of this area, or null when the act is not one of its. */
	JSONObject answer(JSONObject user, String act, Map<String, String> form) throws Exception {
		if (act == null) {
			if (form.containsKey("partyId") && form.containsKey("partyName")) {
				return savePartyName(user, form);
			} else if (form.containsKey("targetUid")) {
				return GatewayServer.ok(server.family(form.get("targetUid")));
			}
			return null;
		} else if ("10".equals(act)) {
			return createParty(user);
		} else if ("17".equals(act)) {
			return addPartyMember(user, form);
		} else if ("im/sync".equals(act)) {
			return sync(user);
		} else if ("im/send".equals(act)) {
			return send(user, form);
		} else if ("im/poll".equals(act)) {
			return poll(user, form);
		} else if ("im/user".equals(act)) {
			JSONObject other = userById(form.get("to"));
			if (other == null) {
				return GatewayServer.fail("用户不存在");
			}
			return GatewayServer.ok(new JSONObject().put("uid", Long.parseLong(other.getString("uid")))
					.put("nick", nick(other)).put("avatar", other.getString("headIcon")));
		} else if ("im/userOp".equals(act)) {
			return userOp(user, form);
		} else if ("im/remark".equals(act)) {
			return remark(user, form);
		}
		return null;
	}

	/** im/remark: keeps (or with an empty name drops) the user's note name for the contact "to". */
	private JSONObject remark(JSONObject user, Map<String, String> form) throws Exception {
		String to = form.get("to");
		if (userById(to) == null) {
			return GatewayServer.fail("用户不存在");
		}
		Map<String, String> mine = remarks.get(user.getString("uid"));
		if (mine == null) {
			mine = new HashMap<String, String>();
			remarks.put(user.getString("uid"), mine);
		}
		String name = form.get("name") == null ? "" : form.get("name").trim();
		if (name.length() == 0) {
			mine.remove(to);
		} else {
			mine.put(to, name);
		}
		return GatewayServer.ok(null);
	}

	/** The user's note name for the contact, null when none. */
	private String remarkOf(String uid, String contact) {
		Map<String, String> mine = remarks.get(uid);
		return mine == null ? null : mine.get(contact);
	}

	// ------------------------------------------------------------------ the old souyue client's addresses

	/**
	 * The answer to a GET of the old client (HttpInternal.doGet) or its form POST without act
	 * (doPost), by the address's path; null for a path that is not one of UrlConfig's.
	 * <ul>
	 * <li>/friend/createList: token, uid (whose), count, lastId: that user's latest posts of the
	 * circle, {items: [{id, title, content, image}]}, newest first.</li>
	 * <li>/log/collect: a push notice's log (pushId, title, userId...): kept.</li>
	 * <li>/push/updateClientId: clientId, uid, method, type: kept.</li>
	 * </ul>
	 */
	JSONObject get(String path, Map<String, String> query) throws Exception {
		if (path.endsWith("/friend/createList")) {
			JSONArray items = new JSONArray();
			String uid = String.valueOf(query.get("uid"));
			int count = 3;
			try {
				count = Integer.parseInt(query.get("count"));
			} catch (Exception e) {
				// the client leaves count out when it has none
			}
			List<JSONObject> posts = new ArrayList<JSONObject>(server.circle.posts);
			for (int i = posts.size() - 1; i >= 0 && items.length() < count; i--) {
				JSONObject post = posts.get(i);
				if (uid.equals(post.optString("uid"))) {
					String text = gbkHex(post.optString("content"));
					String pictures = post.optString("pictures");
					items.put(new JSONObject().put("id", post.opt("id"))
							.put("title", text.length() > 12 ? text.substring(0, 12) : text).put("content", text)
							.put("image", pictures.length() == 0 ? "" : pictures.split(",")[0]));
				}
			}
			return souyue(new JSONObject().put("items", items));
		} else if (path.endsWith("/log/collect")) {
			pushLogs.add(new HashMap<String, String>(query));
			return souyue(null);
		} else if (path.endsWith("/push/updateClientId")) {
			clientIds.put(String.valueOf(query.get("uid")), new HashMap<String, String>(query));
			return souyue(null);
		}
		return null;
	}

	private static JSONObject souyue(Object body) throws Exception {
		return new JSONObject().put("head", new JSONObject().put("status", 200)).put("body", body == null ? new JSONObject() : body);
	}

	/** A text kept as the app sends it (hex of GBK), readable; the text itself when it is no such hex. */
	private static String gbkHex(String hex) {
		try {
			if (hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]*")) {
				return hex;
			}
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(bytes, "GBK");
		} catch (Exception e) {
			return hex;
		}
	}

	// ------------------------------------------------------------------ groups

	/** act 10: the user's home group (type 1, owned by the user) with the relatives who have accounts. */
	private JSONObject createParty(JSONObject user) throws Exception {
		String uid = user.getString("uid");
		for (JSONObject group : groups.values()) {
			if (String.valueOf(group.getLong("owner_id")).equals(uid) && group.getInt("group_type") == 1) {
				return GatewayServer.fail("我家已存在");
			}
		}
		long id = nextGroupId++;
		JSONArray members = new JSONArray().put(uid);
		List<String> invited = new ArrayList<String>();
		JSONArray family = server.family(uid);
		for (int i = 0; i < family.length(); i++) {
			String relative = family.getJSONObject(i).optString("r_uid");
			if (relative.length() > 0 && !relative.equals(uid) && !invited.contains(relative)) {
				invited.add(relative);
				members.put(relative);
			}
		}
		JSONObject group = new JSONObject().put("group_id", id).put("owner_id", Long.parseLong(uid)).put("group_type", 1)
				.put("group_nick_name", nick(user) + "的家").put("group_avatar", "").put("members", members);
		groups.put(id, group);
		for (String member : members(group)) {
			deliver(member, "group", groupJson(group));
		}
		invitedNotices(user, group, invited);
		return GatewayServer.ok(new JSONObject().put("partyId", id));
	}

	/** act 17: adds the users of "member" (uids, comma-separated) to the group partyId. */
	private JSONObject addPartyMember(JSONObject user, Map<String, String> form) throws Exception {
		JSONObject group = group(form.get("partyId"));
		if (group == null || !members(group).contains(user.getString("uid"))) {
			return GatewayServer.fail("你已经不在群组中");
		}
		List<String> invited = new ArrayList<String>();
		for (String id : String.valueOf(form.get("member")).split(",")) {
			id = id.trim();
			if (userById(id) != null && !members(group).contains(id) && !invited.contains(id)) {
				invited.add(id);
				group.getJSONArray("members").put(id);
			}
		}
		if (invited.isEmpty()) {
			return GatewayServer.ok(null);
		}
		for (String member : members(group)) {
			deliver(member, "group", groupJson(group));
		}
		invitedNotices(user, group, invited);
		return GatewayServer.ok(null);
	}

	/** The notices of who joined: the inviter's, the invited's and the other members'. */
	private void invitedNotices(JSONObject inviter, JSONObject group, List<String> invited) throws Exception {
		if (invited.isEmpty()) {
			return;
		}
		StringBuilder names = new StringBuilder();
		for (String id : invited) {
			names.append(names.length() == 0 ? "" : "、").append(nick(userById(id)));
		}
		long order = nextOrder("g" + group.getLong("group_id"));
		for (String member : members(group)) {
			String text;
			if (member.equals(inviter.getString("uid"))) {
				text = "你邀请" + names + "加入了群聊";
			} else if (invited.contains(member)) {
				text = nick(inviter) + "邀请你加入了群聊";
			} else {
				text = nick(inviter) + "邀请" + names + "加入了群聊";
			}
			deliver(member, "msg", notice(group, order, text));
		}
	}

	/** No act, partyId and partyName: the group's new name, told to its members; "1" when done. */
	private JSONObject savePartyName(JSONObject user, Map<String, String> form) throws Exception {
		JSONObject group = group(form.get("partyId"));
		if (group == null || !members(group).contains(user.getString("uid"))) {
			return GatewayServer.fail("你已经不在群组中");
		}
		String name = form.get("partyName");
		group.put("group_nick_name", name);
		long order = nextOrder("g" + group.getLong("group_id"));
		for (String member : members(group)) {
			deliver(member, "group", groupJson(group));
			String who = member.equals(user.getString("uid")) ? "你" : nick(user);
			deliver(member, "msg", notice(group, order, who + "将群名称修改为:" + name));
		}
		JSONObject answer = GatewayServer.ok(null);
		answer.put("result", "1");
		return answer;
	}

	private JSONObject notice(JSONObject group, long order, String text) throws Exception {
		return new JSONObject().put("chat_type", 1).put("chat_id", group.getLong("group_id")).put("sender", 0)
				.put("content_type", 1001).put("content", text).put("session_order", order)
				.put("date", System.currentTimeMillis()).put("uuid", java.util.UUID.randomUUID().toString());
	}

	private JSONObject group(String id) {
		try {
			return groups.get(Long.parseLong(id));
		} catch (Exception e) {
			return null;
		}
	}

	private static List<String> members(JSONObject group) throws Exception {
		List<String> members = new ArrayList<String>();
		JSONArray list = group.getJSONArray("members");
		for (int i = 0; i < list.length(); i++) {
			members.add(list.getString(i));
		}
		return members;
	}

	/** The group as the client keeps it: its fields and its members' names and pictures. */
	private JSONObject groupJson(JSONObject group) throws Exception {
		JSONArray members = new JSONArray();
		for (String id : members(group)) {
			JSONObject member = userById(id);
			members.put(new JSONObject().put("group_id", group.getLong("group_id")).put("member_id", Long.parseLong(id))
					.put("nick_name", nick(member)).put("member_name", member.getString("name"))
					.put("member_avatar", member.getString("headIcon")));
		}
		return new JSONObject().put("group_id", group.getLong("group_id")).put("owner_id", group.getLong("owner_id"))
				.put("group_type", group.getInt("group_type")).put("group_nick_name", group.getString("group_nick_name"))
				.put("group_avatar", group.getString("group_avatar")).put("members", members);
	}

	// ------------------------------------------------------------------ the IM client's acts

	/** im/sync: the contacts (the relatives who have accounts, and friends) and the user's groups. */
	private JSONObject sync(JSONObject user) throws Exception {
		String uid = user.getString("uid");
		JSONArray contacts = new JSONArray();
		Set<String> listed = new HashSet<String>();
		JSONArray family = server.family(uid);
		for (int i = 0; i < family.length(); i++) {
			JSONObject relative = family.getJSONObject(i);
			String id = relative.optString("r_uid");
			JSONObject account = userById(id);
			if (account != null && !id.equals(uid) && listed.add(id)) {
				String remark = remarkOf(uid, id);
				contacts.put(contact(account).put("comment_name", remark != null ? remark : relative.optString("name"))
						.put("relationId", relative.optString("relationId")));
			}
		}
		Set<String> mine = friends.get(uid);
		if (mine != null) {
			for (String id : mine) {
				JSONObject account = userById(id);
				if (account != null && listed.add(id)) {
					contacts.put(contact(account).put("comment_name", remarkOf(uid, id)));
				}
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject group : groups.values()) {
			if (members(group).contains(uid)) {
				list.put(groupJson(group));
			}
		}
		return GatewayServer.ok(new JSONObject().put("contacts", contacts).put("groups", list));
	}

	private JSONObject contact(JSONObject account) throws Exception {
		return new JSONObject().put("chat_id", Long.parseLong(account.getString("uid"))).put("chat_type", 0)
				.put("nick_name", nick(account)).put("avatar", account.getString("headIcon"))
				.put("phone", account.getString("mobile")).put("status", 3);
	}

	/** im/send: the message gets its chat's next session order and goes to the receivers' inboxes. */
	private JSONObject send(JSONObject user, Map<String, String> form) throws Exception {
		String uid = user.getString("uid");
		long chatId = Long.parseLong(form.get("chat_id"));
		int chatType = Integer.parseInt(form.get("chat_type"));
		long date = System.currentTimeMillis();
		JSONObject message = new JSONObject().put("chat_type", chatType).put("sender", Long.parseLong(uid))
				.put("content_type", Integer.parseInt(form.get("content_type"))).put("content", form.get("content"))
				.put("date", date).put("uuid", form.get("uuid"))
				.put("by2", new JSONObject().put("userId", Long.parseLong(uid)).put("userName", user.getString("name"))
						.put("nickName", user.getString("nickname")).put("userImage", user.getString("headIcon")).toString());
		long order;
		if (chatType == 1) {
			JSONObject group = groups.get(chatId);
			if (group == null || !members(group).contains(uid)) {
				return refused("你已经不在群组中");
			}
			order = nextOrder("g" + chatId);
			message.put("chat_id", chatId).put("session_order", order);
			for (String member : members(group)) {
				if (!member.equals(uid)) {
					deliver(member, "msg", message);
				}
			}
		} else {
			JSONObject other = userById(String.valueOf(chatId));
			if (other == null) {
				return refused("对方还不是你的好友");
			}
			long me = Long.parseLong(uid);
			order = nextOrder("p" + Math.min(me, chatId) + "-" + Math.max(me, chatId));
			message.put("chat_id", me).put("session_order", order);
			deliver(String.valueOf(chatId), "msg", message);
		}
		return GatewayServer.ok(new JSONObject().put("session_order", order).put("date", date));
	}

	private static JSONObject refused(String why) throws Exception {
		JSONObject answer = GatewayServer.fail(why);
		answer.put("result", "2");
		return answer;
	}

	/** im/poll: the inbox entries after "since"; those up to it were taken and are dropped. */
	private JSONObject poll(JSONObject user, Map<String, String> form) throws Exception {
		long since = Long.parseLong(form.get("since"));
		List<JSONObject> inbox = inbox(user.getString("uid"));
		JSONArray entries = new JSONArray();
		for (JSONObject entry : new ArrayList<JSONObject>(inbox)) {
			if (entry.getLong("id") <= since) {
				inbox.remove(entry);
			} else {
				entries.put(entry);
			}
		}
		return GatewayServer.ok(new JSONObject().put("entries", entries));
	}

	/** im/userOp: 1 asks "to" to be friends (with msg), 2 accepts to's request, 4 ends the friendship. */
	private JSONObject userOp(JSONObject user, Map<String, String> form) throws Exception {
		String uid = user.getString("uid");
		String to = form.get("to");
		JSONObject other = userById(to);
		if (other == null) {
			return GatewayServer.fail("用户不存在");
		}
		String op = form.get("op");
		if ("1".equals(op)) {
			set(requests, to).add(uid);
			deliver(to, "newfriend", contact(user).put("status", 2).put("text", form.get("msg"))
					.put("date", System.currentTimeMillis()));
		} else if ("2".equals(op)) {
			if (!set(requests, uid).remove(to)) {
				return GatewayServer.fail("没有好友请求");
			}
			set(friends, uid).add(to);
			set(friends, to).add(uid);
			deliver(to, "contact", contact(user));
		} else if ("4".equals(op)) {
			set(friends, uid).remove(to);
			set(friends, to).remove(uid);
			deliver(to, "contact", new JSONObject().put("chat_id", Long.parseLong(uid)).put("removed", true));
		} else {
			return GatewayServer.fail("unknown op " + op);
		}
		return GatewayServer.ok(null);
	}

	// ------------------------------------------------------------------ helpers

	private static Set<String> set(Map<String, Set<String>> map, String key) {
		Set<String> set = map.get(key);
		if (set == null) {
			set = new HashSet<String>();
			map.put(key, set);
		}
		return set;
	}

	private long nextOrder(String chat) {
		Long last = orders.get(chat);
		long next = last == null ? 1 : last + 1;
		orders.put(chat, next);
		return next;
	}

	private List<JSONObject> inbox(String uid) {
		List<JSONObject> inbox = inboxes.get(uid);
		if (inbox == null) {
			inbox = new ArrayList<JSONObject>();
			inboxes.put(uid, inbox);
		}
		return inbox;
	}

	private void deliver(String uid, String kind, JSONObject data) throws Exception {
		inbox(uid).add(new JSONObject().put("id", nextEntry++).put("kind", kind).put("data", new JSONObject(data.toString())));
	}

	private JSONObject userById(String uid) throws Exception {
		if (uid == null) {
			return null;
		}
		for (JSONObject user : server.usersByMobile.values()) {
			if (user.getString("uid").equals(uid)) {
				return user;
			}
		}
		return null;
	}

	/** The name the user goes by: the nickname, else the name. */
	private static String nick(JSONObject user) throws Exception {
		String nick = user.optString("nickname");
		return nick.length() > 0 ? nick : user.optString("name");
	}
}
