package lanronix.im.aidl;

// The IM service's calls, made through ImserviceHelp. Entities travel as JSON (Gson of the
// com.tuita.sdk.im.db.module classes); a chat is its id (a user's id or a group's id).
interface ImAidlService {
    // signs the current user in to the IM relay
    void im_connect(String appVersion);
    // stores and sends a message; its uuid, null when it can't be sent
    String im_sendMessage(int chatType, long chatId, int contentType, String text, long retry, String by1, String by2, String by3, String by4, String by5);
    // stores a message without sending it (sent later by im_sendMessage with the same retry); its uuid
    String im_saveMessage(int chatType, long chatId, int contentType, String text, long retry);
    // 1 asks to be friends, 2 accepts, 4 ends a friendship; true when done
    boolean im_userOp(int op, long chatId, String nick, String avatar, String msg);
    // keeps the note name of a contact (empty: none); true when done
    boolean im_modifyNoteName(long chatId, String name);
    // 10 looks a user up (answered by the ACTION_MEMBER_INFO broadcast)
    void getUserOp(int op, long memberId);
    // Contact JSON, null when the user is no contact
    String db_getContactById(long uid);
    // JSON array of MessageRecent, the latest first
    String db_getMessageRecent();
    // writes back a MessageRecent's by1 and drafts (its JSON)
    void db_updateRecent(String json);
    // MessageRecent JSON, null when the chat has none
    String db_findMessageRecent(long chatId);
    // Config JSON
    String db_getConfig();
    long db_findMemberCountByGroupid(long groupId);
    // JSON array of GroupMembers
    String db_findMemberListByGroupid(long groupId);
    // GroupMembers JSON, null when uid is not in the group
    String db_findMemberListByGroupidandUid(long groupId, long uid);
    void db_clearMessageRecentBubble(long chatId);
    // JSON array of MessageHistory, oldest first: mode 0 the latest page, 1 the page before row id cursor, 2 all after session order cursor
    String db_getMessage(long chatId, long cursor, int mode);
    void db_deleteGroupSelectedMessageHistory(long chatId, long retry);
    void db_deleteSelectedMessageHistory(long chatId, long retry);
    void db_clearMessageHistory(long chatId);
    void db_updateRecentTime(long chatId, long myUid, long date);
    void db_updateRecentBy1(long chatId, long myUid, String by1);
    void db_updateMessageHistoryTime(long retry, int contentType, long chatId, long time);
    void db_insertDraft(long chatId, String text);
    void db_insertDraftForAt(long chatId, String text, String atJson);
    // drops a relative from the "new friends" rows (the family member was removed)
    void db_delNewFriend(long uid);
}
