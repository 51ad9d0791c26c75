package com.cn.lanronix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.lanronix.AppDriver;
import com.cn.lanronix.R;
import com.cn.lanronix.Views;
import com.cn.lanronix.im.ac.GroupChatActivity;
import com.cn.lanronix.im.ac.IMChatActivity;
import com.cn.lanronix.im.ac.ImFriendInfoActivity;
import com.cn.lanronix.im.ac.JiapuMemberActivity;
import com.cn.lanronix.im.ac.LanronixGroupDetailsActivity;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.im.view.SwipeListView;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.ui.activity.AddNewHomeActivity;
import com.cn.lanronix.ui.activity.MainActivity;
import com.cn.lanronix.ui.activity.MemberDataActivity;
import com.cn.lanronix.ui.activity.MsgIMFragment1;
import com.cn.lanronix.ui.stackViewPager.ClipViewPager;
import com.cn.lanronix.utils.C;
import com.tuita.sdk.im.db.module.MessageHistory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * IM: the service, the message list and the family group chat, between a father (A), who makes
 * his home, and his son (B), whom he added by number, each signing in in turn on one phone.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private static final String A = "13800138000", B = "13900139000";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // a new start of the program: no home made yet in this process
        C.EXIST_MYHOME = false;
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void imServiceFollowsWhoSignsInAndCarriesTheirMessagesThroughTheRelay() throws Exception {
        final long gid = ImFamily.homeWithSon(driver);
        assertNotNull(UJApplication.getInstance().imService);
        // the store is B's: the home with its two members and B's notice of joining
        driver.waitFor(() -> ImserviceHelp.getInstance().db_findMemberCountByGroupid(gid) == 2);
        assertEquals("张父邀请你加入了群聊", history(gid).get(0).getContent());
        ImserviceHelp.getInstance().im_sendMessage(1, gid, 0, "爸，在吗", 0, "", "", "", "", "");
        driver.waitFor(() -> history(gid).get(1).getStatus() == 1);
        driver.signOut();
        driver.signIn(A);
        // now A's: A's notice, then B's message from the relay
        driver.waitFor(() -> history(gid).size() == 2 && "你邀请张小加入了群聊".equals(history(gid).get(0).getContent()));
        assertEquals("爸，在吗", history(gid).get(1).getContent());
        assertEquals(driver.uid(B), history(gid).get(1).getSender());
    }

    @Test
    public void messageListShowsTheHomeAndPrivateChatsWithUnreadCountsAndOpensTheChat() throws Exception {
        long gid = ImFamily.homeWithSon(driver);
        relaySend(A, 1, gid, 0, "吃饭了[微笑]");
        relaySend(A, 0, driver.uid(B), 0, "周末回家");
        View card = homeCard("吃饭了[微笑]", "1");
        assertEquals("张父的家", Views.text(card, R.id.im_recent_name));
        SwipeListView chats = Views.find(driver.fragment(MsgIMFragment1.class).getView(), SwipeListView.class);
        driver.waitFor(() -> chats.getAdapter().getCount() == 1);
        View row = chats.getAdapter().getView(0, null, chats);
        assertEquals("张父", Views.text(row, R.id.im_recent_name));
        assertEquals("周末回家", Views.text(row, R.id.im_recent_content));
        assertEquals("1", Views.text(row, R.id.im_recent_count));
        open(card);
        leaveChat();
        homeCard("吃饭了[微笑]", "");
        chats.performItemClick(row, 0, 0);
        assertEquals(IMChatActivity.class, driver.settle().getClass());
    }

    @Test
    public void chatPagesBackThroughHistoryAndShowsWhatAnotherMemberSends() throws Exception {
        long gid = ImFamily.homeWithSon(driver);
        for (int i = 1; i <= 15; i++) {
            relaySend(A, 1, gid, 0, "第" + i + "条");
        }
        final ListView list = open(homeCard("第15条", "15"));
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("第6条", content(list, 0));
        list.setSelection(0);
        driver.settle();
        pullDown();
        assertEquals(16, list.getAdapter().getCount());
        assertEquals("第1条", content(list, 1));
        relaySend(A, 1, gid, 0, "晚上好[微笑]");
        driver.waitFor(() -> list.getAdapter().getCount() == 17);
        View row = list.getAdapter().getView(16, null, list);
        assertEquals("张父", Views.text(row, R.id.tv_username));
        assertEquals(1, Views.emojis((TextView) row.findViewById(R.id.tv_chatcontent)));
    }

    @Test
    public void textWithEmojiIsSentToTheFamilyCopiedAndDeleted() throws Exception {
        long gid = ImFamily.homeWithSon(driver);
        final ListView list = open(homeCard(null, ""));
        int before = list.getAdapter().getCount();
        sendWithEmoji("爸，晚上好");
        assertEquals(before + 1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(before, null, list);
        assertEquals("爸，晚上好[微笑]", Views.text(row, R.id.tv_chatcontent));
        assertEquals(1, Views.emojis((TextView) row.findViewById(R.id.tv_chatcontent)));
        assertEquals(View.GONE, row.findViewById(R.id.tv_sending).getVisibility());
        assertTrue(driver.postAs(A, "act", "im/poll", "since", "0").toString().contains("爸，晚上好[微笑]"));
        row.findViewById(R.id.tv_chatcontent).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) driver.current.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("爸，晚上好[微笑]", clipboard.getText().toString());
        list.getAdapter().getView(before, null, list).findViewById(R.id.tv_chatcontent).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete).performClick();
        driver.settle();
        assertEquals(before, list.getAdapter().getCount());
        assertEquals(before, history(gid).size());
    }

    @Test
    public void emojiPanelsDeleteKeyTakesAWholeFaceOrOneCharacter() throws Exception {
        ImFamily.homeWithSon(driver);
        open(homeCard(null, ""));
        typeWithEmoji("爸");
        EditText edit = (EditText) driver.current.findViewById(R.id.im_edit_text);
        GridView faces = Views.find(driver.current.findViewById(R.id.viewpager), GridView.class);
        int delete = faces.getAdapter().getCount() - 1;
        faces.performItemClick(faces.getChildAt(delete), delete, delete);
        assertEquals("爸", edit.getText().toString());
        edit.setText("好]");
        edit.setSelection(edit.length());
        faces.performItemClick(faces.getChildAt(delete), delete, delete);
        assertEquals("好", edit.getText().toString());
    }

    @Test
    public void draftIsKeptInTheListAndTheChatAndHistoryIsCleared() throws Exception {
        long gid = ImFamily.homeWithSon(driver);
        open(homeCard(null, ""));
        typeWithEmoji("草稿");
        leaveChat();
        ListView list = open(homeCard("[草稿] 草稿[微笑]", ""));
        EditText edit = (EditText) driver.current.findViewById(R.id.im_edit_text);
        assertEquals("草稿[微笑]", edit.getText().toString());
        assertEquals(1, Views.emojis(edit));
        assertTrue(list.getAdapter().getCount() > 0);
        driver.click(R.id.im_add);
        driver.click(R.id.chat_clear_layout);
        Views.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        driver.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, history(gid).size());
    }

    @Test
    public void memberStripOpensAProfileAndAddsTheRelativesWhoHaveJoined() throws Exception {
        ImFamily.homeAndSon(driver);
        driver.signOut();
        driver.signIn(A);
        open(homeCard(null, ""));
        assertEquals("1人", Views.text(driver.current.getWindow().getDecorView(), R.id.title_count));
        driver.click(R.id.ll_group_members);
        GridView strip = (GridView) driver.current.findViewById(R.id.gview);
        assertEquals(2, strip.getAdapter().getCount());
        strip.performItemClick(strip.getAdapter().getView(1, null, strip), 1, 1);
        assertEquals(JiapuMemberActivity.class, driver.settle().getClass());
        ListView relatives = (ListView) driver.current.findViewById(R.id.listView);
        assertEquals(1, relatives.getAdapter().getCount());
        relatives.performItemClick(relatives.getAdapter().getView(0, null, relatives), 0, 0);
        assertEquals(GroupChatActivity.class, driver.click(R.id.btn_confirm_info).getClass());
        assertEquals("进家成功", ShadowToast.getTextOfLatestToast());
        driver.waitFor(() -> "2人".equals(Views.text(driver.current.getWindow().getDecorView(), R.id.title_count)));
        driver.click(R.id.ll_group_members);
        strip = (GridView) driver.current.findViewById(R.id.gview);
        assertEquals(3, strip.getAdapter().getCount());
        strip.performItemClick(strip.getAdapter().getView(1, null, strip), 1, 1);
        assertEquals(MemberDataActivity.class, driver.settle().getClass());
        assertEquals("张小", Views.text(driver.current.getWindow().getDecorView(), R.id.tv_user_nikename));
    }

    @Test
    public void aJoinNoticeArrivingAfterPagingBackShowsInTheChat() throws Exception {
        long gid = ImFamily.homeAndSon(driver);
        driver.signOut();
        driver.signIn(A);
        for (int i = 1; i <= 15; i++) {
            ImserviceHelp.getInstance().im_sendMessage(1, gid, 0, "第" + i + "条", 0, "", "", "", "", "");
        }
        ListView list = open(homeCard("第15条", ""));
        list.setSelection(0);
        driver.settle();
        pullDown();
        assertEquals(LanronixGroupDetailsActivity.class, driver.click(R.id.im_chat_more).getClass());
        GridView members = (GridView) driver.current.findViewById(R.id.gview);
        members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
        assertEquals(JiapuMemberActivity.class, driver.settle().getClass());
        ListView relatives = (ListView) driver.current.findViewById(R.id.listView);
        relatives.performItemClick(relatives.getAdapter().getView(0, null, relatives), 0, 0);
        driver.click(R.id.btn_confirm_info);
        driver.waitFor(() -> "你邀请张小加入了群聊".equals(history(gid).get(history(gid).size() - 1).getContent()));
        driver.current.finish();
        assertEquals(GroupChatActivity.class, driver.settle().getClass());
        driver.waitFor(() -> "你邀请张小加入了群聊".equals(Views.text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.tv_sysmsg)));
        int notice = list.getAdapter().getCount() - 1;
        // the list may hand back a row of another kind, here a text's
        View text = list.getAdapter().getView(notice - 1, null, list);
        assertEquals("你邀请张小加入了群聊", Views.text(list.getAdapter().getView(notice, text, list), R.id.tv_sysmsg));
    }

    @Test
    public void cardsComingInWhileTheChatOpensAreListedOnceAndTheRelativesOpensTheirInfo() throws Exception {
        long gid = ImFamily.homeWithSon(driver);
        driver.signOut();
        driver.signIn(A);
        View card = homeCard(null, "");
        int before = history(gid).size();
        // the son's two cards reach the father's phone while the chat is being made: after it has
        // registered its receiver (the end of onCreate), before it reads its first page (onResume)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if ("onActivityPostCreated".equals(method.getName()) && args[0] instanceof GroupChatActivity) {
                        relaySend(B, 1, gid, 3, new JSONObject().put("chat_id", driver.uid(B)).put("nick_name", "张小").put("avatar", "").put("status", 1).toString());
                        relaySend(B, 1, gid, 19, new JSONObject().put("group_id", gid).put("group_nick_name", "张父的家").toString());
                        for (int i = 0; i < 30 && history(gid).size() < before + 2; i++) {
                            Thread.sleep(100);
                        }
                    }
                    return null;
                }));
        ListView list = open(card);
        driver.waitFor(() -> list.getAdapter().getCount() >= before + 2);
        driver.settle();
        List<String> cards = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.im_chat_card) != null && row.findViewById(R.id.im_chat_card).getVisibility() == View.VISIBLE) {
                cards.add(Views.text(row, R.id.im_card_name));
            }
        }
        assertEquals(List.of("张小", "张父的家"), cards);
        list.getAdapter().getView(before, null, list).findViewById(R.id.im_chat_card).performClick();
        assertEquals(ImFriendInfoActivity.class, driver.settle().getClass());
    }

    @Test
    public void makingMyHomeGivesTheGroupWhoseChatItsTileThenOpens() throws Exception {
        driver.signUp(A, "张父");
        driver.click(R.id.tab_me);
        assertEquals(AddNewHomeActivity.class, driver.click(R.id.tv_me_home).getClass());
        assertEquals(MainActivity.class, driver.click(R.id.my_home).getClass());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        driver.waitFor(() -> !ImserviceHelp.getInstance().db_getMessageRecent().isEmpty());
        driver.click(R.id.tv_me_home);
        assertEquals(GroupChatActivity.class, driver.click(R.id.my_home).getClass());
        assertEquals("1人", Views.text(driver.current.getWindow().getDecorView(), R.id.title_count));
    }

    @Test
    public void twoMembersOfTheHomeExchangeTextAndEmojiEachSeeingItWithItsUnreadCount() throws Exception {
        ImFamily.homeWithSon(driver);
        open(homeCard(null, ""));
        sendWithEmoji("爸，晚上好");
        leaveChat();
        driver.signOut();
        driver.signIn(A);
        ListView list = open(homeCard("爸，晚上好[微笑]", "1"));
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("张小", Views.text(row, R.id.tv_username));
        assertEquals(1, Views.emojis((TextView) row.findViewById(R.id.tv_chatcontent)));
        sendWithEmoji("好");
        leaveChat();
        driver.signOut();
        driver.signIn(B);
        list = open(homeCard("好[微笑]", "1"));
        row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("张父", Views.text(row, R.id.tv_username));
        assertEquals("好[微笑]", Views.text(row, R.id.tv_chatcontent));
    }

    @Test
    public void anotherUserSignedInOnTheSamePhoneMakesHisOwnHome() throws Exception {
        driver.signUp(A, "张父");
        ImFamily.createHome(driver);
        driver.signOut();
        driver.signUp(B, "李四");
        ImFamily.createHome(driver);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ the steps

    /**
     * A signs up, adds B's number as his son and makes his home; B signs up, claims the kin and
     * is let into the home (act 17 as A). Ends with B signed in on MainActivity; answers the home's id.
     */
    /**
     * The message list's card of the home, once it shows that last message (any, with null) and
     * that unread count ("" for none).
     */
    private View homeCard(final String last, final String unread) throws Exception {
        driver.click(R.id.tab_msg);
        final ClipViewPager groups = Views.find(driver.fragment(MsgIMFragment1.class).getView(), ClipViewPager.class);
        driver.waitFor(() -> {
            View card = groups.getChildAt(0);
            return card != null && (last == null || last.equals(Views.text(card, R.id.im_recent_content)))
                    && unread.equals(card.findViewById(R.id.im_recent_count).getVisibility() == View.VISIBLE ? Views.text(card, R.id.im_recent_count) : "");
        });
        return groups.getChildAt(0);
    }

    /** Opens the chat of the list's card; answers the chat's message list. */
    private ListView open(View card) throws Exception {
        card.performClick();
        assertEquals(GroupChatActivity.class, driver.settle().getClass());
        return (ListView) driver.current.findViewById(R.id.im_listview);
    }

    /** Back from the chat (the emoji panel closes first) to the message list. */
    private void leaveChat() throws Exception {
        while (driver.current instanceof GroupChatActivity) {
            driver.current.onBackPressed();
            driver.settle();
        }
    }

    /** Types the text and adds the emoji panel's first face ([微笑]) after it. */
    private void typeWithEmoji(String text) throws Exception {
        EditText edit = (EditText) driver.current.findViewById(R.id.im_edit_text);
        edit.setText(text);
        edit.setSelection(edit.length());
        driver.click(R.id.im_add_emoji);
        GridView faces = Views.find(driver.current.findViewById(R.id.viewpager), GridView.class);
        faces.performItemClick(faces.getChildAt(0), 0, 0);
    }

    /** Types the text with an emoji, sends, and waits until the relay took it. */
    private void sendWithEmoji(String text) throws Exception {
        typeWithEmoji(text);
        driver.click(R.id.im_send);
        final ListView list = (ListView) driver.current.findViewById(R.id.im_listview);
        driver.waitFor(() -> list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.tv_sending).getVisibility() == View.GONE);
    }

    /** Pulls the chat's list down from its top, as a finger does. */
    private void pullDown() throws Exception {
        View pull = driver.current.findViewById(R.id.im_pulldown_view);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 220, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 220, 0));
        driver.settle();
    }

    /** A user sends to a chat (1 a group, 0 a user) through the relay, as their own phone does. */
    private void relaySend(String from, int chatType, long chatId, int contentType, String text) throws Exception {
        driver.postAs(from, "act", "im/send", "chat_type", String.valueOf(chatType), "chat_id", String.valueOf(chatId),
                "content_type", String.valueOf(contentType), "content", text, "uuid", java.util.UUID.randomUUID().toString());
    }

    /** The latest page of the chat in the IM service's store. */
    private static List<MessageHistory> history(long gid) {
        return ImserviceHelp.getInstance().db_getMessage(gid, -1L, 0);
    }

    private static String content(ListView list, int position) {
        return Views.text(list.getAdapter().getView(position, null, list), R.id.tv_chatcontent);
    }
}
