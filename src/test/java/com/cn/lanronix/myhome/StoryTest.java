/*
 * Runs family-story scenarios end to end under Robolectric, with AppDriver driving the app and its
 * test server. Stories are seeded with act 29 posts and read back with act 30, and titles and
 * contents travel hex-encoded through StringUtils. Helpers reach the story list from the main
 * screen, read its adapter past the header row, tap rows, and loop on settle while uploads and
 * saves run. Offline cases point QHttpClientImpl.SERVER_SETTING at a freshly closed local port. A
 * test must put that setting back to driver.server.url() before it needs the server again.
 */
package com.cn.lanronix.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cn.lanronix.AppDriver;
import com.cn.lanronix.FriendsCricle.bean.CircleItem;
import com.cn.lanronix.R;
import com.cn.lanronix.im.CircleSelImg.CircleSelImgGroupActivity;
import com.cn.lanronix.im.ac.GroupChatActivity;
import com.cn.lanronix.http.QHttpClientImpl;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.jia.FakeContacts;
import com.cn.lanronix.myhome.activities.EditStoryActivity;
import com.cn.lanronix.myhome.activities.MyStoryActivity;
import com.cn.lanronix.myhome.activities.MyStoryDetailActivity;
import com.cn.lanronix.myhome.activities.ShareToActivity;
import com.cn.lanronix.myhome.adapter.MyStoryAdapter;
import com.cn.lanronix.myhome.bean.MyStoryBean;
import com.cn.lanronix.myhome.view.ShareItemRelativeLayout;
import com.cn.lanronix.ui.activity.BDActivity;
import com.cn.lanronix.ui.activity.BDBusinessActivity;
import com.cn.lanronix.ui.activity.FriendsCricleFragment;
import com.cn.lanronix.ui.activity.shareActivity;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.StringUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My home's family stories: my stories, writing one with a picture and a place, sharing it, a chat message kept as one. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    private static final String ME = "13800138000";
    private static final String FATHER = "13900139000";
    /**
     * Also the place name in the location property, so the place picker's first entry and the
     * saved address can be compared with it.
     */
    private static final String BUND = "上海市黄浦区外滩";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // where the phone is, for the location and map stand-ins
        System.setProperty("lanronix.location", "31.2304,121.4737," + BUND);
        // a new process: no home created yet, no share under way
        C.EXIST_MYHOME = false;
        // Both are static fields, so values left by an earlier test in the same JVM would
        // otherwise carry over.
        C.isTuching = false;
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
        // Cleared so the location does not carry into other test classes in the same JVM.
        System.clearProperty("lanronix.location");
    }

    /** A story in the signed-in user's book, as the group chat keeps a message (act 29 without recordId). */
    private void seed(String title, String content, int type, String pictureUrls) throws Exception {
        // Title and content are hex-encoded here and decoded with hexToStringGBK when read back.
        // recordType decides which type filter shows the story.
        driver.post("act", "29", "title", StringUtils.hanzi2Hex(title), "recordContent", StringUtils.hanzi2Hex(content),
                "recordType", String.valueOf(type), "contentType", "0", "pictureUrls", pictureUrls);
    }

    /** From the main screen: "me", then my stories. */
    private Activity myStories() throws Exception {
        driver.click(R.id.tab_me);
        // Returns the activity the second click leads to, normally MyStoryActivity.
        return driver.click(R.id.tv_me_story);
    }

    private RecyclerView list() {
        // Looked up on the current activity, so it fails unless the story list is the screen
        // showing.
        return ((SuperRecyclerView) driver.current.findViewById(R.id.recyclerView_story)).getRecyclerView();
    }

    /** The stories the list shows, top down. */
    private List<MyStoryBean> shown() {
        MyStoryAdapter adapter = (MyStoryAdapter) list().getAdapter();
        List<MyStoryBean> stories = new ArrayList<MyStoryBean>();
        // Starts at 1 because adapter position 0 is the header, so an adapter holding only the
        // header gives an empty list.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            stories.add(adapter.getItem(i));
        }
        return stories;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (MyStoryBean story : shown()) {
            // Titles arrive hex-encoded, and decoding them lets tests compare plain text.
            titles.add(StringUtils.hexToStringGBK(story.getTitle()));
        }
        return titles;
    }

    /** Scrolls to the list's row (0 the header) and lets the app go on. */
    private void scrollTo(int position) throws Exception {
        // scrollToPosition only moves the list, and the settle lets rows bind and any load it
        // triggers run.
        list().scrollToPosition(position);
        driver.settle();
    }

    /** Taps the story at that place in the list (0 the first). */
    private Activity open(int index) throws Exception {
        scrollTo(index + 1);
        // findViewHolderForAdapterPosition is null for a row that is not laid out, hence the
        // scroll first; index + 1 skips the header.
        list().findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        return driver.settle();
    }

    private String text(int id) {
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }

    /** A photo on the phone (a real JPEG), as the album picker hands back its path. */
    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "family.jpg");
        // A blank 400x300 RGB image written by ImageIO, so the upload path gets a decodable JPEG.
        // Every call overwrites the same file.
        ImageIO.write(new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getAbsolutePath();
    }

    /** The user's stories as the server keeps them. */
    private JSONArray serverStories(String mobile) throws Exception {
        // The data field holds the array as a JSON string, so it is parsed a second time.
        return new JSONArray(driver.postAs(mobile, "act", "30").getString("data"));
    }

    /** Settles until the screen of that class is the current one (uploads and saves take a few rounds). */
    private Activity settleUntil(Class<?> screen) throws Exception {
        // At most ten settle rounds. The assertion then reports the screen actually reached,
        // rather than the loop running on.
        for (int i = 0; i < 10 && !screen.isInstance(driver.current); i++) {
            driver.settle();
        }
        assertEquals(screen, driver.current.getClass());
        return driver.current;
    }

    /**
     * Depth-first, children in order, checking the root itself first; returns the first match or
     * null.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Points the app at a port where nothing answers, until the setting is put back to driver.server. */
    private static void offline() throws Exception {
        // Port 0 lets the system choose a free port, and closing the socket leaves nothing
        // listening there, so connections are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty(QHttpClientImpl.SERVER_SETTING, "http://127.0.0.1:" + closed.getLocalPort());
    }

    private void logOut() throws Exception {
        // After this the app is signed out, so the next signUp or signIn starts fresh.
        driver.click(R.id.tab_me);
        driver.click(R.id.tv_me_setting);
        driver.click(R.id.bt_exit);
    }

    /** From the program's start, a user who has an account signs in with an SMS code. */
    private Activity signIn(String phone) throws Exception {
        driver.launch();
        driver.click(R.id.bt_welcome_register);
        driver.type(R.id.et_phone, phone);
        driver.click(R.id.bt_send);
        // The code is read from the test server's SMS record for country code 86.
        driver.type(R.id.et_vercode, driver.server.smsCode("86", phone));
        return driver.click(R.id.buttonLogin);
    }

    @Test
    public void myStoriesFilterByTypeLoadMorePagesOpenAndShowTheKeptPageOffline() throws Exception {
        driver.signUp(ME, "张三");
        // the server can't be reached and no page is kept yet: the list stops refreshing
        offline();
        myStories();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        // The refresh spinner must stop even though the load failed.
        assertFalse(((SuperRecyclerView) driver.current.findViewById(R.id.recyclerView_story)).getSwipeToRefresh().isRefreshing());
        driver.click(R.id.back);
        // Back online before seeding, since seed posts to the server.
        System.setProperty(QHttpClientImpl.SERVER_SETTING, driver.server.url());
        for (int i = 1; i <= 12; i++) {
            // Even numbers get type 3 and odd numbers type 5; the list shows newest first, ten to
            // a page.
            seed("故事" + i, "内容" + i, i % 2 == 0 ? 3 : 5, "");
        }
        assertEquals(MyStoryActivity.class, myStories().getClass());
        assertEquals(10, titles().size());
        // Seeded last, so it comes first.
        assertEquals("故事12", titles().get(0));
        // the next page can't be had: the kept first page, from which paging starts again
        offline();
        // The last row is the header plus ten. Scrolling there asks for the next page, which fails
        // while offline, so the ten rows stay.
        scrollTo(list().getAdapter().getItemCount() - 1);
        assertEquals(10, titles().size());
        System.setProperty(QHttpClientImpl.SERVER_SETTING, driver.server.url());
        // Scrolling back up first makes the next scroll a fresh move to the end.
        scrollTo(0);
        // scrolling to the end asks for the next page
        scrollTo(list().getAdapter().getItemCount() - 1);
        assertEquals(12, titles().size());
        // Seeded first, so it is the last row of the second page.
        assertEquals("故事1", titles().get(11));
        scrollTo(0);
        driver.click(R.id.ll_story_type_trip);
        // The trip filter keeps the six even-numbered stories, the ones seeded with type 3.
        assertEquals("[故事12, 故事10, 故事8, 故事6, 故事4, 故事2]", titles().toString());
        // a type with no story: an empty list, not the "no stories" page
        driver.click(R.id.ll_story_type_memory);
        assertEquals(0, titles().size());
        // rl_nodata stays GONE for an empty filter result.
        assertEquals(View.GONE, driver.current.findViewById(R.id.rl_nodata).getVisibility());
        driver.click(R.id.ll_story_type_trip);
        // Row 1 of the trip list is the second even story, 故事10.
        assertEquals(MyStoryDetailActivity.class, open(1).getClass());
        assertEquals("故事10", text(R.id.tv_story_detail_title));
        // Type 3 shows under this label on the detail screen.
        assertEquals("旅行记忆", text(R.id.tv_story_detail_type));
        assertEquals("内容10", text(R.id.tv_story_detail_content));
        assertEquals("来自 张三", text(R.id.tv_story_detail_from));
        driver.click(R.id.back);
        driver.click(R.id.back);
        // the server can't be reached: the first page kept from the last load
        driver.server.stop();
        myStories();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(10, titles().size());
        assertEquals("故事12", titles().get(0));
    }

    @Test
    public void storyEditedWithAPictureFromTheAlbumIsUploadedAndShowsInTheList() throws Exception {
        driver.signUp(ME, "张三");
        seed("年夜饭", "一家人吃年夜饭", 5, "");
        myStories();
        open(0);
        // On the detail screen the right button opens the editor, filled in from the story.
        assertEquals(EditStoryActivity.class, driver.click(R.id.right).getClass());
        assertEquals("年夜饭", text(R.id.et_title));
        driver.type(R.id.et_content, "一家人吃年夜饭，放鞭炮");
        driver.click(R.id.iv_add_photo);
        // The photo source dialog, where rl_picture leads to the album screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_picture).performClick();
        Activity album = driver.settle();
        assertEquals(CircleSelImgGroupActivity.class, album.getClass());
        // the album hands back the photos chosen in it
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photo());
        // The result is set on the album activity itself, and finish returns it to the editor as a
        // real pick would.
        album.setResult(CircleSelImgGroupActivity.RESULT_SELECTED, new Intent().putStringArrayListExtra("imgseldata", picked));
        album.finish();
        driver.settle();
        assertEquals(2, ((GridView) driver.current.findViewById(R.id.gride_pic)).getAdapter().getCount()); // the photo and "+"
        driver.click(R.id.right);
        // Saving uploads the photo and then the story, which takes several settle rounds.
        settleUntil(MyStoryDetailActivity.class);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("一家人吃年夜饭，放鞭炮", text(R.id.tv_story_detail_content));
        assertEquals(1, ((ViewGroup) driver.current.findViewById(R.id.ll_story_detail_pics)).getChildCount());
        // the photo is in the file store and the story names it
        String url = serverStories(ME).getJSONObject(0).getString("pictureUrls");
        assertTrue(url, url.startsWith("http://im-pic.b0.upaiyun.com/im-pic/"));
        // The path is kept and the file-store host is swapped for the test server's, to fetch the
        // uploaded bytes.
        HttpURLConnection get = (HttpURLConnection) new URL(driver.server.url() + url.substring("http://im-pic.b0.upaiyun.com".length())).openConnection();
        assertEquals(200, get.getResponseCode());
        assertTrue(get.getInputStream().readAllBytes().length > 0);
        // back in the list, which loads again
        driver.click(R.id.back);
        assertEquals(MyStoryActivity.class, driver.current.getClass());
        // The list reloads on return, so its first row carries the URL the server kept.
        assertEquals(url, shown().get(0).getPictureUrls());
        assertEquals("一家人吃年夜饭，放鞭炮", StringUtils.hexToStringGBK(shown().get(0).getRecordContent()));
    }

    @Test
    public void videoWithoutACoverGoesUpAloneAndAFailedUploadCanBeSavedAgain() throws Exception {
        driver.signUp(ME, "张三");
        seed("年夜饭", "一家人吃年夜饭", 5, "");
        myStories();
        open(0);
        driver.click(R.id.right);
        Activity picker = driver.click(R.id.iv_add_video);
        // the picker hands back a video the phone can make no picture of
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dinner.mp4");
        // A few bytes that no player can read, so no cover picture can be made from them.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 1, 2, 3});
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(video.getAbsolutePath());
        // The picked path goes back under the videoList extra.
        picker.setResult(0x300, new Intent().putStringArrayListExtra("videoList", picked));
        picker.finish();
        assertEquals(EditStoryActivity.class, driver.settle().getClass());
        offline();
        driver.click(R.id.right);
        // Waits up to ten rounds for the failure toast.
        for (int i = 0; i < 10 && !"视频上传失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            driver.settle();
        }
        assertEquals("视频上传失败", ShadowToast.getTextOfLatestToast());
        // The save button is enabled again after the failure, so the same edit can be saved once
        // the server is back.
        assertTrue(driver.current.findViewById(R.id.right).isEnabled());
        System.setProperty(QHttpClientImpl.SERVER_SETTING, driver.server.url());
        driver.click(R.id.right);
        settleUntil(MyStoryDetailActivity.class);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String url = serverStories(ME).getJSONObject(0).getString("vedioUrl");
        // The saved story names a file under the video store's path.
        assertTrue(url, url.startsWith("http://im-vid.b0.upaiyun.com/im-vid/"));
    }

    @Test
    public void placePickedNearTheUserComesBackToTheStory() throws Exception {
        driver.signUp(ME, "张三");
        seed("看海", "第一次看海", 3, "");
        myStories();
        open(0);
        driver.click(R.id.right);
        // The address row opens the place picker, which lists places near the location set in
        // setUp.
        assertEquals(BDBusinessActivity.class, driver.click(R.id.rl_address).getClass());
        ListView places = (ListView) driver.current.findViewById(R.id.lv_adress);
        assertEquals(BUND, ((PoiInfo) places.getAdapter().getItem(0)).name);
        // Picking the first place hands its name back to the editor.
        places.performItemClick(null, 0, 0);
        assertEquals(EditStoryActivity.class, driver.settle().getClass());
        assertEquals(BUND, text(R.id.tv_ju_address));
        driver.click(R.id.right);
        settleUntil(MyStoryDetailActivity.class);
        assertEquals(BUND, text(R.id.tv_story_detail_address));
        // The address reaches both the detail screen and the server.
        assertEquals(BUND, serverStories(ME).getJSONObject(0).getString("address"));
    }

    @Test
    public void onePlaceMapIsCentredOnThePlaceWithItsWindow() throws Exception {
        // nothing in the app opens this screen: it is started as its extras ask
        driver.launch();
        // res_X carries the latitude and res_Y the longitude, both as strings.
        driver.current.startActivity(new Intent(driver.current, BDActivity.class).putExtra("res_X", "39.9087").putExtra("res_Y", "116.3975"));
        assertEquals(BDActivity.class, driver.settle().getClass());
        MapView map = (MapView) driver.current.findViewById(R.id.mapview);
        MapStatus status = map.getMap().getMapStatus();
        assertEquals(39.9087, status.target.latitude, 1e-9);
        assertEquals(116.3975, status.target.longitude, 1e-9);
        // The zoom must be exactly 17.
        assertEquals(17f, status.zoom, 0f);
        assertTrue(map.findViewById(R.id.adress) != null); // the place's window over the map
    }

    @Test
    public void storySharedToTheFatherReachesHisCircleAndHisStoryBook() throws Exception {
        driver.signUp(FATHER, "张父");
        // The father needs an account before the user adds him, and logging out lets the user sign
        // up next.
        logOut();
        // One address-book contact, so the share screen has a list to pick from.
        FakeContacts.install("李雷", "13800138002");
        driver.signUp(ME, "张三");
        // The father is added with his account's mobile.
        driver.post("act", "21", "r_relationId", "3", "r_name", "张父", "r_gender", "1", "r_mobile", FATHER, "status", "1");
        driver.launch(); // the next start loads the family with the father
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(photo()).toPath());
        // The picture is stored on the test server first, and the URL returned becomes the seeded
        // story's pictureUrls.
        seed("看海", "第一次看海", 3, driver.server.storeFile("/im-pic/20260101/sea.jpg", jpeg));
        myStories();
        open(0);
        assertEquals(shareActivity.class, driver.click(R.id.tv_story_detail_share).getClass());
        assertEquals("第一次看海", text(R.id.et_share_content));
        assertEquals(2, ((GridView) driver.current.findViewById(R.id.gv_share_pictures)).getAdapter().getCount()); // the story's picture and "+"
        assertEquals(ShareToActivity.class, driver.click(R.id.tv_share_send).getClass());
        // chosen at first: my story book and the relatives who have accounts; the address book is there to pick from
        assertEquals("我的故事,张父", text(R.id.tv_share_to_selected_people));
        ListView addressBook = ((com.yokeyword.indexablelistview.IndexableStickyListView) driver.current.findViewById(R.id.indexListView)).getListView();
        assertTrue(addressBook.getAdapter().getCount() > 1);
        ViewGroup books = (ViewGroup) driver.current.findViewById(R.id.share_item_parent_child);
        // Child 0 is the user's own book, as the next test shows, and child 1 is the father's.
        ShareItemRelativeLayout fathersBook = (ShareItemRelativeLayout) books.getChildAt(1);
        assertEquals("张父的故事", fathersBook.getData().getName());
        fathersBook.performClick();
        // Choices are joined with commas in the order they were picked.
        assertEquals("我的故事,张父,张父的故事", text(R.id.tv_share_to_selected_people));
        driver.click(R.id.iv_share_to_send);
        // A successful share ends on the story's detail screen again.
        settleUntil(MyStoryDetailActivity.class);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        driver.click(R.id.back);
        driver.click(R.id.back);
        logOut();
        // the father sees it in his circle and in his story book
        signIn(FATHER);
        driver.click(R.id.tab_circle);
        List<?> posts = driver.fragment(FriendsCricleFragment.class).mAdapter.getDatas();
        assertEquals(1, posts.size());
        CircleItem post = (CircleItem) posts.get(0);
        assertEquals("第一次看海", post.getContent());
        assertEquals("张三", post.getUser().getName());
        assertEquals(1, post.getPhotos().size());
        myStories();
        assertEquals(1, shown().size());
        assertEquals("张三", shown().get(0).getFromName());
        assertEquals("第一次看海", StringUtils.hexToStringGBK(shown().get(0).getRecordContent()));
        // The circle post's photo and the story copy in his book point at the same URL.
        assertEquals(post.getPhotos().get(0), shown().get(0).getPictureUrls());
    }

    @Test
    public void shareWithEveryoneUnchosenAsksWhomAndSendsNothing() throws Exception {
        driver.signUp(ME, "张三");
        seed("看海", "第一次看海", 3, "");
        myStories();
        open(0);
        driver.click(R.id.tv_story_detail_share);
        driver.click(R.id.tv_share_send);
        ((ViewGroup) driver.current.findViewById(R.id.share_item_parent_child)).getChildAt(0).performClick(); // 我的故事
        // Deselecting the user's own book leaves nobody chosen.
        assertEquals("", text(R.id.tv_share_to_selected_people));
        // With nobody chosen, sending stays on this screen and shows a toast.
        assertEquals(ShareToActivity.class, driver.click(R.id.iv_share_to_send).getClass());
        assertEquals("请选择您的分享对象", ShadowToast.getTextOfLatestToast());
        // Still one story on the server, so nothing was sent.
        assertEquals(1, serverStories(ME).length());
    }

    @Test
    public void leavingAnEditUnsavedAsksAndKeepsTheStory() throws Exception {
        driver.signUp(ME, "张三");
        seed("年夜饭", "一家人吃年夜饭", 5, "");
        myStories();
        open(0);
        driver.click(R.id.right);
        driver.type(R.id.et_content, "改了没保存");
        // Going back with unsaved text brings up the confirm dialog.
        driver.click(R.id.back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有保存更改，是否保存？", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        // dialog_no_delete declines saving: the editor closes without posting.
        ask.findViewById(R.id.dialog_no_delete).performClick();
        assertEquals(MyStoryDetailActivity.class, driver.settle().getClass());
        assertEquals("一家人吃年夜饭", text(R.id.tv_story_detail_content));
        // The server copy is unchanged as well.
        assertEquals("一家人吃年夜饭", StringUtils.hexToStringGBK(serverStories(ME).getJSONObject(0).getString("recordContent")));
    }

    @Test
    public void chatMessageKeptAsAStoryShowsInMyStories() throws Exception {
        driver.signUp(ME, "张三");
        driver.click(R.id.tab_me);
        driver.click(R.id.tv_me_home);
        driver.click(R.id.my_home); // creates my home's group
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // the IM service polls the relay until the new group is there
        for (int i = 0; i < 10 && ImserviceHelp.getInstance().db_getMessageRecent().isEmpty(); i++) {
            driver.settle();
        }
        driver.click(R.id.tv_me_home);
        // Once the group exists, the same entry opens the group chat.
        assertEquals(GroupChatActivity.class, driver.click(R.id.my_home).getClass());
        driver.type(R.id.im_edit_text, "今天包饺子，大家早点回家");
        driver.click(R.id.im_send);
        // long press on the message, its kind "家人", a word about it, then OK
        ListView messages = (ListView) driver.current.findViewById(R.id.im_listview);
        // getView builds row 0 afresh with a null convertView, and a long press on its text opens
        // the kind picker.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_chatcontent).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_story_type_family).performClick();
        Dialog keep = ShadowDialog.getLatestDialog();
        // The note field is found by class, not by id.
        find(keep.getWindow().getDecorView(), EditText.class).setText("记得带醋");
        ArrayList<View> ok = new ArrayList<View>();
        keep.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The OK button is found by its visible text.
        ok.get(0).performClick();
        driver.settle();
        assertEquals("上传故事成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyStoryActivity.class, driver.click(R.id.im_enter_my_story).getClass());
        // Opened from the chat, the story list's back label reads as a return home.
        assertEquals("返回家里", text(R.id.tv_back));
        assertEquals("[今天包饺子，]", titles().toString()); // the first six characters
        MyStoryBean story = shown().get(0);
        // The family kind is stored as type 5.
        assertEquals(5, story.getRecordType());
        // The note is added to the message after a newline.
        assertEquals("今天包饺子，大家早点回家\n记得带醋", StringUtils.hexToStringGBK(story.getRecordContent()));
        assertEquals("张三", story.getFromName());
    }
}
