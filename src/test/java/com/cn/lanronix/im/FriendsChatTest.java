/*
 * Robolectric tests that drive the app's IM screens end to end through AppDriver, switching the
 * signed-in user between A, B and C3 on one phone. Most tests start from family(), which builds
 * A's home with B in it and waits until B's local IM store reflects it, then open the one-to-one
 * or home chat from the message tab. Assertions check three places: the visible rows, the local IM
 * database through ImserviceHelp, and the relay's inbox and sync answers read with driver.postAs.
 * Helpers at the end wait on asynchronous work, send by touch or through the relay, and find rows
 * by their name views.
 */
package com.cn.lanronix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.lanronix.AppDriver;
import com.cn.lanronix.FriendsCricle.act.ImagePagerActivity;
import com.cn.lanronix.R;
import com.cn.lanronix.Views;
import com.cn.lanronix.SOUYUEIM.encode.AudioLoader;
import com.cn.lanronix.SOUYUEIM.encode.ChatRecordManager;
import com.cn.lanronix.circle.FakeGallery;
import com.cn.lanronix.http.QHttpClientImpl;
import com.cn.lanronix.im.CircleSelImg.CircleSelImgGroupActivity;
import com.cn.lanronix.im.ac.AddNewFriendActivity;
import com.cn.lanronix.im.ac.GroupChatActivity;
import com.cn.lanronix.im.ac.HeadImgActivity;
import com.cn.lanronix.im.ac.IMChatActivity;
import com.cn.lanronix.im.ac.ImFriendInfoActivity;
import com.cn.lanronix.im.ac.ImModifyNoteName;
import com.cn.lanronix.im.ac.LanronixGroupDetailsActivity;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.im.view.SwipeListView;
import com.cn.lanronix.ui.activity.EditingDataActivity;
import com.cn.lanronix.ui.activity.LocationSourceActivity;
import com.cn.lanronix.ui.activity.MainActivity;
import com.cn.lanronix.ui.activity.MsgIMFragment1;
import com.cn.lanronix.ui.stackViewPager.ClipViewPager;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.StringUtils;
import com.tuita.sdk.im.db.IMDatabase;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.NewFriend;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * IM: one-to-one chat, starting it with a relative, a friend's info (friend requests, note name,
 * head picture, latest post through the old HTTP client), pictures, voice, gifs, places, cards
 * and @-mentions in the home's chat, and the group's details. A father (A) adds his son (B) by
 * number and makes his home; each signs in in turn on one phone.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsChatTest {
    /**
     * Phone numbers that serve both to sign up and to address each user at the relay; C3 is a
     * third user outside the home.
     */
    private static final String A = "13800138000", B = "13900139000", C3 = "13700137000";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // This is a static flag, so it is reset before each test and does not carry over from the
        // previous one in the same JVM.
        C.EXIST_MYHOME = false;
    }

    @After
    public void tearDown() {
        // Drops the player listener that the gallery-and-voice test installs, so players in later
        // tests are not captured into its array.
        ShadowMediaPlayer.setCreateListener(null);
        driver.stop();
    }

    @Test
    public void relativesChatOneToOneStartedWithThePlusAndOpenedFromTheMessageList() throws Exception {
        family();
        driver.click(R.id.tab_msg);
        assertEquals(IMChatActivity.class, pickRelative("张父").getClass());
        assertEquals("张父", Views.text(screen(), R.id.title_name));
        // Sending with nothing typed only shows the blank toast and sends no message.
        driver.click(R.id.im_send);
        assertEquals(driver.current.getString(R.string.im_blank), ShadowToast.getTextOfLatestToast());
        sendWithEmoji("爸，在家吗");
        // leave is used here and not a single back press, because sendWithEmoji leaves the emoji
        // panel open.
        leave(IMChatActivity.class);
        assertEquals(MainActivity.class, driver.current.getClass());
        // With A signed in on the same phone, B's text shows in the message list as an unread
        // one-to-one chat.
        driver.signOut();
        driver.signIn(A);
        ListView list = openPrivateChat("张小", "爸，在家吗[微笑]");
        // Row 0 is B's message, built fresh from the adapter. The face is checked as one emoji
        // counted by Views.emojis, besides its text form.
        View his = list.getAdapter().getView(0, null, list);
        assertEquals("爸，在家吗[微笑]", Views.text(his, R.id.tv_chatcontent));
        assertEquals(1, Views.emojis((TextView) his.findViewById(R.id.tv_chatcontent)));
        sendWithEmoji("在");
        leave(IMChatActivity.class);
        driver.signOut();
        driver.signIn(B);
        list = openPrivateChat("张父", "在[微笑]");
        // Back as B, the chat holds B's first message and A's reply, with the reply at index 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, Views.emojis((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_chatcontent)));
    }

    @Test
    public void thePlusListsTheRelativesWithAccountsByPinyinAndSearchFindsThem() throws Exception {
        // All three users sign up first, so each relative given a number below has an account.
        driver.signUp(A, "张父");
        driver.signOut();
        driver.signUp(C3, "李三");
        driver.signOut();
        driver.signUp(B, "张小");
        // Three relatives are added for B. The third has no r_mobile, and the list asserted below
        // holds only the two with accounts.
        driver.post("act", "21", "r_relationId", "3", "r_name", "张父", "r_gender", "1", "r_mobile", A, "status", "1");
        driver.post("act", "21", "r_relationId", "34", "r_name", "李三", "r_gender", "1", "r_mobile", C3, "status", "1");
        driver.post("act", "21", "r_relationId", "32", "r_name", "张母", "r_gender", "2");
        driver.click(R.id.tab_msg);
        driver.fragment(MsgIMFragment1.class).getView().findViewById(R.id.im_add_more).performClick();
        assertEquals(AddNewFriendActivity.class, driver.settle().getClass());
        ListView rows = ((IndexableStickyListView) driver.current.findViewById(R.id.indexListView)).getListView();
        // The order is by pinyin: the surname starting with l comes before the one starting with
        // zh.
        assertEquals(List.of("李三", "张父"), names(rows));
        // Search matches both a pinyin prefix and the Chinese character itself.
        driver.type(R.id.etSearch, "zh");
        driver.settle();
        assertEquals(List.of("张父"), names(rows));
        driver.type(R.id.etSearch, "李");
        driver.settle();
        assertEquals(List.of("李三"), names(rows));
        row(rows, "李三").performClick();
        assertEquals(IMChatActivity.class, driver.settle().getClass());
        assertEquals("李三", Views.text(screen(), R.id.title_name));
        sendWithEmoji("三哥好");
        // Polling C3's inbox from 0 proves the message left the phone and did not only appear on
        // screen.
        assertTrue(driver.postAs(C3, "act", "im/poll", "since", "0").toString().contains("三哥好[微笑]"));
    }

    @Test
    public void aRelativesInfoShowsTheLatestPostTakesANoteNameAndShowsTheHeadPicture() throws Exception {
        family();
        driver.click(R.id.tab_msg);
        pickRelative("张父");
        assertEquals(ImFriendInfoActivity.class, driver.click(R.id.im_chat_info).getClass());
        // A has not posted yet, so the empty-post view is shown.
        assertEquals(View.VISIBLE, screen().findViewById(R.id.im_friend_null).getVisibility());
        driver.current.onBackPressed();
        driver.settle();
        // A posts through the relay while the info screen is closed. The content is sent
        // hex-encoded by StringUtils.hanzi2Hex.
        driver.postAs(A, "act", "61", "content", StringUtils.hanzi2Hex("今天天气很好，出去走走吧大家"), "pictures", "",
                "videos", "", "readIds", "", "storyIds", "");
        driver.click(R.id.im_chat_info);
        View info = screen();
        // The latest post loads asynchronously, so the test waits for its item before reading it.
        driver.waitFor(() -> info.findViewById(R.id.im_friend_yuan_item).getVisibility() == View.VISIBLE);
        // The title is expected to hold the first twelve characters of the fourteen-character
        // post, while the content line keeps all of it.
        assertEquals("今天天气很好，出去走走吧", Views.text(info, R.id.im_friend_item_title));
        assertEquals("今天天气很好，出去走走吧大家", Views.text(info, R.id.im_friend_item_content));
        assertEquals(View.GONE, info.findViewById(R.id.im_friend_progress).getVisibility());
        driver.click(R.id.text_btn);
        // The more button's dialog offers the note-name option.
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_ids_bz).performClick();
        assertEquals(ImModifyNoteName.class, driver.settle().getClass());
        assertEquals("张父", Views.text(screen(), R.id.im_note_name_edit));
        driver.type(R.id.im_note_name_edit, "老爸");
        assertEquals(ImFriendInfoActivity.class, driver.click(R.id.im_note_name_save).getClass());
        assertEquals("老爸", Views.text(info, R.id.im_friend_item_name));
        assertEquals("昵称：张父", Views.text(info, R.id.im_friend_item_nickname));
        // The new note name must reach both B's local contact and the relay's sync answer.
        assertEquals("老爸", ImserviceHelp.getInstance().db_getContactById(driver.uid(A)).getComment_name());
        assertTrue(driver.post("act", "im/sync").toString().contains("\"comment_name\":\"老爸\""));
        assertEquals(HeadImgActivity.class, driver.click(R.id.im_friend_item_head).getClass());
        driver.current.onBackPressed();
        driver.settle();
        // from the chat, "发消息" goes back to it rather than opening a second one
        assertEquals(IMChatActivity.class, driver.click(R.id.im_friend_item_btn).getClass());
        leave(IMChatActivity.class);
        assertEquals(MainActivity.class, driver.current.getClass());
    }

    @Test
    public void aStrangersCardLeadsToAFriendRequestThatIsAcceptedAndThenEnded() throws Exception {
        // C3 exists before the home is made, so his uid is available for the card.
        driver.signUp(C3, "李三");
        driver.signOut();
        long gid = family();
        long b = driver.uid(B);
        long c = driver.uid(C3);
        // A posts a card for C3 into the home through the relay. Its JSON carries C3's chat id,
        // nickname, an empty avatar and a status.
        driver.postAs(A, "act", "im/send", "chat_type", "1", "chat_id", String.valueOf(gid), "content_type", "3",
                "content", new JSONObject().put("chat_id", c).put("nick_name", "李三").put("avatar", "").put("status", 1).toString(),
                "uuid", java.util.UUID.randomUUID().toString());
        ListView chat = openHomeChat();
        // Waits until B's home chat shows the card as its last row.
        driver.waitFor(() -> "李三".equals(Views.text(lastRow(chat), R.id.im_card_name)));
        lastRow(chat).findViewById(R.id.im_chat_card).performClick();
        assertEquals(ImFriendInfoActivity.class, driver.settle().getClass());
        assertEquals("加为好友", Views.text(screen(), R.id.im_friend_item_btn));
        driver.click(R.id.im_friend_item_btn);
        // The add-friend dialog is confirmed by clicking its button text.
        assertTrue(Views.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送"));
        driver.settle();
        leave(ImFriendInfoActivity.class);
        leave(GroupChatActivity.class);
        driver.signOut();
        driver.signIn(C3);
        // After signing in as C3, the test waits for the new-friend flag in C3's config before
        // reading the request.
        driver.waitFor(() -> ImserviceHelp.getInstance().db_getConfig().getFriend_bubble() == 1);
        // The request is read from C3's own IM database, which is keyed by his uid.
        List<NewFriend> asked = new IMDatabase(driver.current, c).getNewFriends();
        assertEquals(b, asked.get(0).getChat_id());
        assertEquals("我是张小", asked.get(0).getText());
        // no screen of the app lists the requests: their info opens as such a list would open it
        Intent open = new Intent(driver.current, ImFriendInfoActivity.class);
        open.putExtra("contact", asked.get(0));
        driver.current.startActivity(open);
        assertEquals(ImFriendInfoActivity.class, driver.settle().getClass());
        View info = screen();
        // For a pending request the info button shows the accept label. Clicking it turns the
        // button into the send-message button.
        assertEquals("通过验证", Views.text(info, R.id.im_friend_item_btn));
        driver.click(R.id.im_friend_item_btn);
        assertEquals("发消息", Views.text(info, R.id.im_friend_item_btn));
        driver.waitFor(() -> ImserviceHelp.getInstance().db_getContactById(b) != null);
        // Once the request is accepted, B's sync must list C3.
        assertTrue(driver.postAs(B, "act", "im/sync").toString().contains("\"chat_id\":" + c));
        driver.click(R.id.text_btn);
        // The delete option in the more dialog, followed by its confirm dialog, ends the
        // friendship and returns to MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_ids_del).performClick();
        assertTrue(Views.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(MainActivity.class, driver.settle().getClass());
        // Both C3's local contacts and the relay's sync must lose B.
        driver.waitFor(() -> ImserviceHelp.getInstance().db_getContactById(b) == null);
        assertFalse(driver.post("act", "im/sync").toString().contains("\"chat_id\":" + b));
    }

    @Test
    public void aPictureFromTheGalleryAndAVoiceSentInTheHomeReachTheOtherMember() throws Exception {
        // The gallery is installed first, so the picture picker's media query returns the two
        // files.
        FakeGallery.install(RuntimeEnvironment.getApplication(), 0xffcc3333, 0xff3333cc);
        family();
        ListView chat = openHomeChat();
        driver.click(R.id.im_add);
        assertEquals(CircleSelImgGroupActivity.class, driver.click(R.id.im_add_pic).getClass());
        GridView gallery = (GridView) driver.current.findViewById(R.id.sel_img_grid);
        // Checks the tile at index 1 of the picker grid.
        gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.child_checkbox_click).performClick();
        assertEquals(GroupChatActivity.class, driver.click(R.id.tv_sel_img_done).getClass());
        // A's inbox receives the group message. Its content is JSON, and its url names the
        // uploaded picture.
        String picture = new JSONObject(waitInbox(A, 15).getString("content")).getString("url");
        assertTrue(picture, picture.startsWith("http://im-image.b0.upaiyun.com/"));
        // The uploaded picture must be downloadable through the rebased URL.
        assertTrue(fetch(picture).length > 0);
        byte[] recorded = "#!AMR\n0123456789".getBytes("UTF-8");
        // The button is held for 1100 ms, and the voice row below shows this as one second, 1''.
        record(recorded, 1100);
        String voice = new JSONObject(waitInbox(A, 12).getString("content")).getString("url");
        assertTrue(voice, voice.startsWith("http://im-voice.b0.upaiyun.com/"));
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.chat_voice_layout).getVisibility());
        assertEquals("1''", Views.text(lastRow(chat), R.id.im_chat_voice_length));
        leave(GroupChatActivity.class);
        driver.signOut();
        driver.signIn(A);
        chat = openHomeChat();
        // The voice was sent last, so the picture is the second-to-last row.
        int n = chat.getAdapter().getCount();
        View pictureRow = chat.getAdapter().getView(n - 2, null, chat);
        assertEquals("张小", Views.text(pictureRow, R.id.tv_username));
        assertEquals(View.VISIBLE, pictureRow.findViewById(R.id.iv_chatcontent_layout).getVisibility());
        pictureRow.findViewById(R.id.iv_chatcontent_layout).performClick();
        assertEquals(ImagePagerActivity.class, driver.settle().getClass());
        // The pager receives exactly the one uploaded picture URL.
        assertEquals(List.of(picture), driver.current.getIntent().getStringArrayListExtra("imgurls"));
        driver.current.finish();
        driver.settle();
        View voiceRow = lastRow(chat);
        assertEquals("1''", Views.text(voiceRow, R.id.im_chat_voice_length));
        ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
        // Captures the shadow of the player that the click creates, so its state can be polled.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);
        File kept = AudioLoader.getFilePath(voice);
        // Registers 60000 ms of media with no preparation delay at the path AudioLoader maps the
        // voice URL to, so the shadow player can prepare and start on that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(kept.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        voiceRow.findViewById(R.id.chat_voice_layout).performClick();
        driver.waitFor(() -> played[0] != null && played[0].getState() == ShadowMediaPlayer.State.STARTED);
        // The stored voice file holds exactly the bytes written while recording, so the upload and
        // download kept them unchanged.
        assertEquals(new String(recorded, "UTF-8"), new String(java.nio.file.Files.readAllBytes(kept.toPath()), "UTF-8"));
    }

    @Test
    public void aGifAPlaceAndAMentionAreSentToTheHome() throws Exception {
        family();
        ListView chat = openHomeChat();
        driver.click(R.id.im_add_emoji);
        // Opens the gif set in the emoji panel; its first cell is then tapped.
        driver.click(R.id.iv_souxiaoyue);
        GridView gifs = Views.find(driver.current.findViewById(R.id.viewpager), GridView.class);
        gifs.performItemClick(gifs.getChildAt(0), 0, 0);
        // The relay content must name the gif's resource.
        assertTrue(waitInbox(A, 22).getString("content").contains("souxiaoyue_1"));
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.im_chat_gif).getVisibility());
        // Closes the emoji panel before the add menu is opened.
        driver.current.onBackPressed();
        driver.click(R.id.im_add);
        assertEquals(LocationSourceActivity.class, driver.click(R.id.im_add_location).getClass());
        ListView places = (ListView) driver.current.findViewById(R.id.lv_adress);
        // Places load asynchronously. The first place's name is kept so it can be found in the
        // sent content.
        driver.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        String place = Views.text(places.getAdapter().getView(0, null, places), R.id.tv_name);
        // Holding driver.server's monitor through the click and settle makes any code that locks
        // the same object wait until GroupChatActivity is current again.
        synchronized (driver.server) {
            // the relay takes the place only once the chat has come back
            places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
            assertEquals(GroupChatActivity.class, driver.settle().getClass());
        }
        assertTrue(waitInbox(A, 25).getString("content").contains(place));
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.iv_location_layout).getVisibility());
        // Waits until the place row stops showing its sending mark before the mention is started.
        driver.waitFor(() -> lastRow(chat).findViewById(R.id.tv_sending).getVisibility() == View.GONE);
        EditText edit = (EditText) driver.current.findViewById(R.id.im_edit_text);
        // Typing @ opens the members dialog, where the first member is picked and then confirmed.
        edit.getText().append("@");
        AlertDialog members = (AlertDialog) ShadowDialog.getLatestDialog();
        members.getListView().performItemClick(members.getListView().getAdapter().getView(0, null, members.getListView()), 0, 0);
        members.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        // The pick inserts the member's name followed by a trailing space.
        assertEquals("@张父 ", edit.getText().toString());
        edit.getText().append("吃饭了");
        driver.click(R.id.im_send);
        // The mention's content JSON carries the text under c and A's uid in users.
        JSONObject mention = new JSONObject(waitInbox(A, 21).getString("content"));
        assertEquals("@张父 吃饭了", mention.getString("c"));
        assertEquals(driver.uid(A), mention.getJSONArray("users").getJSONObject(0).getLong("uid"));
        assertEquals("@张父 吃饭了", Views.text(lastRow(chat), R.id.tv_chatcontent));
    }

    @Test
    public void aRelativesCardOpensTheirInfoAndChatAndTheHomesCardItsChat() throws Exception {
        family();
        openHomeChat();
        // The home that the chat was opened with is kept, so its card can be sent later.
        Group group = (Group) driver.current.getIntent().getSerializableExtra("group");
        // as a screen handing a card to the chat opens it (none of the app's screens picks one)
        sendFromChat("ACTION_SEND_VCARD", GroupChatActivity.KEY_GET_CARD_ID, ImserviceHelp.getInstance().db_getContactById(driver.uid(A)));
        // Waits for the card at the relay, using the same content type that the stranger's card
        // test posts.
        waitInbox(A, 3);
        ListView chat = (ListView) driver.current.findViewById(R.id.im_listview);
        assertEquals("张父", Views.text(lastRow(chat), R.id.im_card_name));
        lastRow(chat).findViewById(R.id.im_chat_card).performClick();
        assertEquals(ImFriendInfoActivity.class, driver.settle().getClass());
        // The info screen's button opens the one-to-one chat with A.
        assertEquals(IMChatActivity.class, driver.click(R.id.im_friend_item_btn).getClass());
        assertEquals("张父", Views.text(screen(), R.id.title_name));
        sendWithEmoji("爸");
        // The one-to-one text reaches A with the face appended.
        assertEquals("爸[微笑]", waitInboxChat(A, 0).getString("content"));
        leave(IMChatActivity.class);
        // The home's card is sent the same way, and opening it must lead back to the same home's
        // chat.
        sendFromChat("ACTION_SEND_GROUPCARD", GroupChatActivity.KEY_GET_GROUPCARD_ID, group);
        waitInbox(A, 19);
        chat = (ListView) driver.current.findViewById(R.id.im_listview);
        assertEquals("张父的家", Views.text(lastRow(chat), R.id.im_card_name));
        lastRow(chat).findViewById(R.id.im_chat_card).performClick();
        assertEquals(GroupChatActivity.class, driver.settle().getClass());
        assertEquals(group.getGroup_id(), ((Group) driver.current.getIntent().getSerializableExtra("group")).getGroup_id());
    }

    @Test
    public void theHomesDetailsRenameItClearItsHistoryAndTurnOnEditMode() throws Exception {
        long gid = family();
        ListView chat = openHomeChat();
        // The new home already has messages, so the clearing below can be observed.
        assertTrue(chat.getAdapter().getCount() > 0);
        assertEquals(LanronixGroupDetailsActivity.class, driver.click(R.id.im_chat_more).getClass());
        assertEquals(EditingDataActivity.class, driver.click(R.id.im_group_name_layout).getClass());
        driver.type(R.id.etSearch, "我们家");
        assertEquals(LanronixGroupDetailsActivity.class, driver.click(R.id.tv_confim).getClass());
        assertEquals("我们家", Views.text(screen(), R.id.im_group_name));
        // Clearing is confirmed in its dialog by clicking the button text.
        driver.click(R.id.im_group_clear_history);
        assertTrue(Views.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(GroupChatActivity.class, driver.click(R.id.btn_back).getClass());
        assertEquals("我们家", Views.text(screen(), R.id.title_name));
        // After clearing, both the shown list and B's local store are empty.
        assertEquals(0, chat.getAdapter().getCount());
        assertEquals(0, ImserviceHelp.getInstance().db_getMessage(gid, -1L, 0).size());
        // A message from A arrives after the clear and must become the only row.
        relaySend(A, gid, "还在吗");
        driver.waitFor(() -> chat.getAdapter().getCount() == 1);
        driver.click(R.id.im_chat_more);
        // Edit mode returns to the chat with the bottom edit bar visible.
        assertEquals(GroupChatActivity.class, driver.click(R.id.im_group_edit_msg).getClass());
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.im_bottom_edit).getVisibility());
    }

    @Test
    public void aVoiceTooShortIsDroppedAndOneSlidOffIsCancelled() throws Exception {
        family();
        ListView chat = openHomeChat();
        int rows = chat.getAdapter().getCount();
        // Holding for zero milliseconds with one byte recorded yields the too-short toast.
        record(new byte[]{1}, 0);
        assertEquals(driver.current.getString(R.string.im_record_short), ShadowToast.getTextOfLatestToast());
        // Toast counts are reset, so the check below covers only the slide-off attempt.
        ShadowToast.reset();
        driver.click(R.id.im_switching_btn);
        View say = driver.current.findViewById(R.id.im_longClickToSay);
        long t = SystemClock.uptimeMillis();
        say.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1100);
        // The release happens at y -300, above the button, after 1100 ms. That is long enough to
        // count, yet the recording is cancelled, so no toast, no row and no relay message with the
        // voice test's content type follows.
        say.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 5, -300, 0));
        driver.settle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(rows, chat.getAdapter().getCount());
        assertFalse(driver.postAs(A, "act", "im/poll", "since", "0").toString().contains("\"content_type\":12"));
    }

    // ------------------------------------------------------------------ the steps

    /**
     * A signs up, adds B's number as his son and makes his home; B signs up, claims the kin and
     * is let into the home. Ends with B signed in on MainActivity; answers the home's id.
     */
    /** The home of A with B in it, as ImFamily makes it, once B's IM store has A and both members. */
    private long family() throws Exception {
        long gid = ImFamily.homeWithSon(driver);
        long a = driver.uid(A);
        // Waits until B's IM store holds A as a contact and the home with both members, so the
        // chat screens can show them.
        driver.waitFor(() -> ImserviceHelp.getInstance().db_getContactById(a) != null
                && ImserviceHelp.getInstance().db_findMemberCountByGroupid(gid) == 2);
        return gid;
    }

    /** From the message list, the "+" and the relative's row in it: the chat with them. */
    private Activity pickRelative(String name) throws Exception {
        driver.fragment(MsgIMFragment1.class).getView().findViewById(R.id.im_add_more).performClick();
        assertEquals(AddNewFriendActivity.class, driver.settle().getClass());
        ListView rows = ((IndexableStickyListView) driver.current.findViewById(R.id.indexListView)).getListView();
        // Rows fill asynchronously, and row returns null until the name appears.
        driver.waitFor(() -> row(rows, name) != null);
        row(rows, name).performClick();
        return driver.settle();
    }

    /** From the message list, once the one-to-one chat's row shows the last message, opens it. */
    private ListView openPrivateChat(String name, String last) throws Exception {
        driver.click(R.id.tab_msg);
        SwipeListView chats = Views.find(driver.fragment(MsgIMFragment1.class).getView(), SwipeListView.class);
        // Waits until the list holds exactly one conversation whose last content matches, for
        // example the sent text followed by [微笑].
        driver.waitFor(() -> chats.getAdapter().getCount() == 1
                && last.equals(Views.text(chats.getAdapter().getView(0, null, chats), R.id.im_recent_content)));
        View row = chats.getAdapter().getView(0, null, chats);
        assertEquals(name, Views.text(row, R.id.im_recent_name));
        // The other side's single message counts as one unread.
        assertEquals("1", Views.text(row, R.id.im_recent_count));
        chats.performItemClick(row, 0, 0);
        assertEquals(IMChatActivity.class, driver.settle().getClass());
        assertEquals(name, Views.text(screen(), R.id.title_name));
        return (ListView) driver.current.findViewById(R.id.im_listview);
    }

    /** From the message list, the home's card: its chat's message list. */
    private ListView openHomeChat() throws Exception {
        driver.click(R.id.tab_msg);
        ClipViewPager groups = Views.find(driver.fragment(MsgIMFragment1.class).getView(), ClipViewPager.class);
        // Cards appear asynchronously, and the first child is taken to be the home.
        driver.waitFor(() -> groups.getChildCount() > 0);
        groups.getChildAt(0).performClick();
        assertEquals(GroupChatActivity.class, driver.settle().getClass());
        return (ListView) driver.current.findViewById(R.id.im_listview);
    }

    /** The home's chat opened again by a screen that hands it a card to send. */
    private void sendFromChat(String action, String key, java.io.Serializable card) throws Exception {
        Intent send = new Intent(driver.current, GroupChatActivity.class);
        // Reuses the current chat's group extra, so the new chat opens the same home.
        send.putExtra("group", driver.current.getIntent().getSerializableExtra("group"));
        send.putExtra("KEY_ACTION", action);
        send.putExtra(key, card);
        // The current chat is finished first, so only the new chat instance remains on the stack.
        driver.current.finish();
        driver.current.startActivity(send);
        driver.settle();
    }

    /** Back (the emoji panel closes first) until the screen of that class is left. */
    private void leave(Class<?> screen) throws Exception {
        // Loops because one back press may only close a panel. The method returns once the current
        // screen belongs to another class.
        while (screen.isInstance(driver.current)) {
            driver.current.onBackPressed();
            driver.settle();
        }
    }

    /** Types the text, adds the emoji panel's first face ([微笑]), sends, and waits until the relay took it. */
    private void sendWithEmoji(String text) throws Exception {
        EditText edit = (EditText) driver.current.findViewById(R.id.im_edit_text);
        edit.setText(text);
        // The caret is moved to the end, so the face lands after the text.
        edit.setSelection(edit.length());
        driver.click(R.id.im_add_emoji);
        GridView faces = Views.find(driver.current.findViewById(R.id.viewpager), GridView.class);
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        driver.click(R.id.im_send);
        ListView list = (ListView) driver.current.findViewById(R.id.im_listview);
        // The sending mark disappears once the relay has accepted the message.
        driver.waitFor(() -> lastRow(list).findViewById(R.id.tv_sending).getVisibility() == View.GONE);
        assertEquals(text + "[微笑]", Views.text(lastRow(list), R.id.tv_chatcontent));
    }

    /**
     * Holds "按住 说话" for that long (ms), the file being recorded holding those bytes
     * (Robolectric's recorder writes none), and lets go on the button.
     */
    private void record(byte[] sound, long ms) throws Exception {
        driver.click(R.id.im_switching_btn);
        View say = driver.current.findViewById(R.id.im_longClickToSay);
        long t = SystemClock.uptimeMillis();
        say.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Pressing switches the button to its release prompt, which shows that recording has
        // begun.
        assertEquals(driver.current.getString(R.string.im_record_release), ((TextView) say).getText().toString());
        // Reads GroupChatActivity's private manager field by reflection to reach the file being
        // recorded, so the current screen must be that activity.
        java.lang.reflect.Field manager = GroupChatActivity.class.getDeclaredField("manager");
        manager.setAccessible(true);
        FileOutputStream out = new FileOutputStream(((ChatRecordManager) manager.get(driver.current)).getRecordingFile());
        out.write(sound);
        out.close();
        // Real time passes here, so the held duration matches ms.
        Thread.sleep(ms);
        say.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 5, 5, 0));
        driver.settle();
        // Switches back to text input for the next step.
        driver.click(R.id.im_switching_btn);
    }

    /** A sends to the group through the relay, as his own phone does. */
    private void relaySend(String from, long gid, String text) throws Exception {
        // Uses chat type 1, the group type that waitInbox matches, with content type 0 and a fresh
        // uuid for each call.
        driver.postAs(from, "act", "im/send", "chat_type", "1", "chat_id", String.valueOf(gid),
                "content_type", "0", "content", text, "uuid", java.util.UUID.randomUUID().toString());
    }

    /** The newest message of that content type waiting in the user's inbox at the relay, once there. */
    private JSONObject waitInbox(String phone, int contentType) throws Exception {
        // chat_type 1 marks group messages and 0 marks one-to-one messages, as the two overloads
        // show.
        return waitInbox(phone, m -> m.getInt("content_type") == contentType && m.getInt("chat_type") == 1);
    }

    /** The newest one-to-one message waiting in the user's inbox, once there. */
    private JSONObject waitInboxChat(String phone, int contentType) throws Exception {
        return waitInbox(phone, m -> m.getInt("content_type") == contentType && m.getInt("chat_type") == 0);
    }

    /**
     * Unlike a standard predicate, test may throw, so JSON errors propagate out of the wait.
     */
    private interface Match {
        boolean test(JSONObject message) throws Exception;
    }

    /**
     * Each attempt polls the whole inbox from since 0 and scans from the end, so the newest
     * matching msg entry is chosen. The one-element array carries that entry out of the lambda.
     */
    private JSONObject waitInbox(String phone, Match match) throws Exception {
        JSONObject[] found = new JSONObject[1];
        driver.waitFor(() -> {
            org.json.JSONArray entries = driver.postAs(phone, "act", "im/poll", "since", "0").getJSONObject("data").getJSONArray("entries");
            for (int i = entries.length() - 1; i >= 0; i--) {
                JSONObject entry = entries.getJSONObject(i);
                if ("msg".equals(entry.getString("kind")) && match.test(entry.getJSONObject("data"))) {
                    found[0] = entry.getJSONObject("data");
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private View screen() {
        return driver.current.getWindow().getDecorView();
    }

    /**
     * Builds the last row afresh with no recycled view. An empty adapter would give index -1.
     */
    private static View lastRow(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static byte[] fetch(String url) throws Exception {
        // The stored URL is passed through QHttpClientImpl.rebase before the connection opens, and
        // the whole body is read.
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(QHttpClientImpl.rebase(url)).openConnection();
        return conn.getInputStream().readAllBytes();
    }

    /** The names of the index list's rows, in order. */
    private static List<String> names(ListView rows) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows without a tv_name view are skipped.
            TextView name = (TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first row whose tv_name matches, or null when none matches yet; pickRelative
     * waits on that null.
     */
    private static View row(ListView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView text = (TextView) row.findViewById(R.id.tv_name);
            if (text != null && name.equals(text.getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
