/*
 * Tests the friends circle under Robolectric, with the driver's server as the backend. Posts are
 * seeded and read back directly through the gateway with numbered act requests, while likes,
 * comments, uploads, saving and playback go through the app's own screens. Helpers find
 * RecyclerView rows (offset by the adapter's header rows), open a post's popup menu, type into the
 * comment box and pull to refresh by dispatching touch events. Tests with two users sign the
 * father up, log out, sign the son up and link the two both ways before any post, so each one sees
 * the other's posts.
 */
package com.cn.lanronix.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.lanronix.AppDriver;
import com.cn.lanronix.FriendsCricle.act.CommentListActivity;
import com.cn.lanronix.FriendsCricle.act.ImagePagerActivity;
import com.cn.lanronix.FriendsCricle.adapter.CircleAdapter;
import com.cn.lanronix.FriendsCricle.video.FullVideoActivity;
import com.cn.lanronix.FriendsCricle.video.widget.VideoSuperPlayer;
import com.cn.lanronix.R;
import com.cn.lanronix.http.QHttpClientImpl;
import com.cn.lanronix.im.CircleSelImg.CircleSelImgGroupActivity;
import com.cn.lanronix.jia.fragment.JiaPuLuFragment;
import com.cn.lanronix.myhome.activities.ShareToActivity;
import com.cn.lanronix.ui.activity.FriendsCricleFragment;
import com.cn.lanronix.ui.activity.MainActivity;
import com.cn.lanronix.ui.activity.MemberDataActivity;
import com.cn.lanronix.ui.activity.MyShareActivity;
import com.cn.lanronix.ui.activity.shareActivity;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.yokeyword.Rows;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The friends circle: the feed, likes, comments, posts with pictures and video, new comments, someone's shares. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private static final String SON = "13800138000";
    /**
     * The second user; fatherAndSon links this number and SON in both directions.
     */
    private static final String FATHER = "13900139000";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private void logOut() throws Exception {
        // Goes through the Me tab and settings to the exit button; signIn then starts again from
        // the program's start.
        driver.click(R.id.tab_me);
        driver.click(R.id.tv_me_setting);
        driver.click(R.id.bt_exit);
    }

    /** A known user signs in again with an SMS code, from the program's start. */
    private void signIn(String phone) throws Exception {
        // Unlike signUp, a known user is expected to go straight to MainActivity without the
        // profile step.
        driver.launch();
        driver.click(R.id.bt_welcome_register);
        driver.type(R.id.et_phone, phone);
        driver.click(R.id.bt_send);
        driver.type(R.id.et_vercode, driver.server.smsCode("86", phone));
        assertEquals(MainActivity.class, driver.click(R.id.buttonLogin).getClass());
    }

    /** The father and the son sign up and each adds the other to the family; the son stays signed in. */
    private void fatherAndSon() throws Exception {
        driver.signUp(FATHER, "张父");
        logOut();
        driver.signUp(SON, "张三");
        // One act 21 request per direction: the son adds the father here, and the father adds the
        // son below, each with status 1.
        driver.post("act", "21", "r_relationId", "3", "r_name", "张父", "r_gender", "1", "r_mobile", FATHER, "status", "1");
        driver.postAs(FATHER, "act", "21", "r_relationId", "4", "r_name", "张三", "r_gender", "1", "r_mobile", SON, "status", "1");
        // Sends this broadcast from the current screen and settles, so whatever the app does with
        // it finishes before the test goes on.
        driver.current.sendBroadcast(new Intent("AddInfoActivity"));
        driver.settle();
    }

    /** A post of the user of that number, seeded through the gateway; its id. */
    private String seed(String phone, String text, String pictures, String videos) throws Exception {
        // Content is hex-encoded with StringUtils.hanzi2Hex; pictures and videos are
        // comma-separated strings or empty, and the new post's id is read from data.id.
        return driver.postAs(phone, "act", "61", "content", StringUtils.hanzi2Hex(text), "pictures", pictures, "videos", videos,
                "readIds", "", "storyIds", "").getJSONObject("data").getString("id");
    }

    /** The posts the server gives the user of that number. */
    private JSONArray feed(String phone) throws Exception {
        // act 25 reads page 1 with up to 20 posts as that user; it checks what the server stored,
        // apart from what the list shows.
        return driver.postAs(phone, "act", "25", "type", "1", "page", "1", "pageSize", "20").getJSONArray("data");
    }

    /** Lets the app go on until the work of its pool threads (uploads, downloads) shows. */
    private void until(java.util.concurrent.Callable<Boolean> shown) throws Exception {
        // At most ten settle rounds, stopping early once the condition holds; callers assert
        // afterwards, so running out of rounds shows up as that assertion failing.
        for (int i = 0; i < 10 && !shown.call(); i++) {
            driver.settle();
        }
    }

    private FriendsCricleFragment circle() {
        return driver.fragment(FriendsCricleFragment.class);
    }

    /** Scrolls to the top and pulls the list down past the refresh distance, as a finger does. */
    private void pull(FriendsCricleFragment f) throws Exception {
        // SwipeRefreshLayout only starts a pull when its list cannot scroll further up, so the
        // list goes to the top first.
        f.recyclerView.getRecyclerView().scrollToPosition(0);
        driver.settle();
        SwipeRefreshLayout swipe = f.recyclerView.getSwipeToRefresh();
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // Down at y=10, forty moves in 20px steps to y=800, then up at 800, so the drag passes the
        // refresh distance; the assert below checks that it did.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        assertTrue(swipe.isRefreshing());
        // the spinner's move into place is an animation whose end starts the refresh; Robolectric
        // draws no frames, so that end is told as the last frame would
        java.lang.reflect.Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(swipe)).onAnimationEnd(null);
        driver.settle();
    }

    /** The texts of the posts the list holds. */
    private static List<String> texts(FriendsCricleFragment f) {
        List<String> texts = new ArrayList<String>();
        // Reads the adapter's data rather than views, so posts that are scrolled off screen count
        // too.
        for (int i = 0; i < f.mAdapter.getDatas().size(); i++) {
            texts.add(f.mAdapter.getDatas().get(i).getContent());
        }
        return texts;
    }

    /** The list's row at that adapter position, scrolled into view. */
    private View row(FriendsCricleFragment f, int position) {
        RecyclerView list = f.recyclerView.getRecyclerView();
        // findViewHolderForAdapterPosition finds only bound rows, so the list scrolls there and
        // the looper idles for layout first; a row that is still unbound gives null and throws
        // here.
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the i-th post. */
    private View post(FriendsCricleFragment f, int i) {
        // The adapter puts HEADVIEW_SIZE header rows before the posts; row(f, 0) is the header
        // that holds the new-comment bar.
        return row(f, i + CircleAdapter.HEADVIEW_SIZE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The comment lines under a post. */
    private static List<String> comments(View post) {
        ViewGroup list = (ViewGroup) post.findViewById(R.id.commentList);
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child of commentList must be a TextView, one line such as "张三: 真香" or "张三回复张父:
            // 好吃".
            lines.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    private static PopupWindow popup() {
        // The most recently shown PopupWindow in the application, which is the menu or comment box
        // just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the post's like / comment menu and picks the item of that title. */
    private void menu(View post, String title) throws Exception {
        post.findViewById(R.id.iv_circle_sns).performClick();
        ViewGroup items = (ViewGroup) popup().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            // No break: every child with the title is clicked, and each child must be a TextView.
            if (title.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        driver.settle();
    }

    /** Types into the comment box that is open and sends it; gives the box's hint. */
    private String send(String text) throws Exception {
        View box = popup().getContentView();
        EditText field = (EditText) box.findViewById(R.id.circleEt);
        // The hint is read before typing; a null hint gives "".
        String hint = field.getHint() == null ? "" : field.getHint().toString();
        field.setText(text);
        box.findViewById(R.id.sendIv).performClick();
        driver.settle();
        return hint;
    }

    private static void tick(GridView grid, int position) {
        // Clicks the checkbox area in a cell view the adapter makes fresh, so the cell need not be
        // laid out on screen.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.child_checkbox_click).performClick();
    }

    private static byte[] get(String url) throws Exception {
        // Fetches the URL after passing it through QHttpClientImpl.rebase; returns the body on 200
        // and null otherwise.
        HttpURLConnection conn = (HttpURLConnection) new URL(QHttpClientImpl.rebase(url)).openConnection();
        return conn.getResponseCode() == 200 ? conn.getInputStream().readAllBytes() : null;
    }

    @Test
    public void feedRefreshesLoadsTheNextPageAndShowsTheKeptFirstPageOffline() throws Exception {
        driver.signUp(SON, "张三");
        // Twelve posts seeded oldest first, so the newest is 第12条.
        for (int i = 1; i <= 12; i++) {
            seed(SON, "第" + i + "条", "", "");
        }
        driver.click(R.id.tab_circle);
        FriendsCricleFragment f = circle();
        // Nothing loads before the first pull.
        assertEquals(0, f.mAdapter.getDatas().size());
        pull(f);
        // The first page holds ten posts, newest first: 第12条 down to 第3条.
        assertEquals(Arrays.asList("第12条", "第11条", "第10条", "第9条", "第8条", "第7条", "第6条", "第5条", "第4条", "第3条"), texts(f));
        // Scrolling to the last row loads the second page, which brings the total to 12 with 第1条
        // last.
        row(f, f.mAdapter.getItemCount() - 1);
        driver.settle();
        assertEquals(12, texts(f).size());
        assertEquals("第1条", texts(f).get(11));
        // With the server stopped, a pull shows the network toast, and the list holds the ten
        // posts of the kept first page instead of twelve.
        driver.server.stop();
        pull(f);
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(10, texts(f).size());
        assertEquals("第12条", text(post(f, 0), R.id.tv_circle_content));
    }

    @Test
    public void aPostIsLikedAndTheLikeTakenBack() throws Exception {
        driver.signUp(SON, "张三");
        seed(SON, "全家福", "", "");
        driver.click(R.id.tab_circle);
        FriendsCricleFragment f = circle();
        pull(f);
        menu(post(f, 0), "赞");
        // The liker's name appears after a heart, and the server marks the post as liked by this
        // user.
        assertEquals("♥ 张三", text(post(f, 0), R.id.tv_circle_favorters));
        assertEquals("yes", feed(SON).getJSONObject(0).getString("isZan"));
        menu(post(f, 0), "取消");
        assertEquals(View.GONE, post(f, 0).findViewById(R.id.tv_circle_favorters).getVisibility());
        // After unliking, the favorters line is hidden and the server's like list is an empty
        // string.
        assertEquals("", feed(SON).getJSONObject(0).getString("zanData"));
    }

    @Test
    public void commentsAndRepliesAreSentAndOnesOwnCommentAndPostDeleted() throws Exception {
        fatherAndSon();
        String id = seed(SON, "我的晚饭", "", "");
        driver.click(R.id.tab_circle);
        FriendsCricleFragment f = circle();
        pull(f);
        menu(post(f, 0), "评论");
        // One's own comment shows as "name: text".
        send("真香");
        assertEquals(Arrays.asList("张三: 真香"), comments(post(f, 0)));
        // act 26 adds the father's comment to the post directly on the server.
        driver.postAs(FATHER, "act", "26", "messageId", id, "commentText", StringUtils.hanzi2Hex("好吃吗"));
        pull(f);
        ((ViewGroup) post(f, 0).findViewById(R.id.commentList)).getChildAt(1).performClick();
        driver.settle();
        assertEquals("回复张父:", send("好吃"));
        assertEquals(Arrays.asList("张三: 真香", "张父: 好吃吗", "张三回复张父: 好吃"), comments(post(f, 0)));
        JSONArray stored = feed(FATHER).getJSONObject(0).getJSONArray("commentData");
        // The third stored comment targets the father's uid, so the reply is addressed to him.
        assertEquals(driver.server.user(FATHER).getString("uid"), stored.getJSONObject(2).getString("toUid"));
        // one's own comment offers to delete it
        ((ViewGroup) post(f, 0).findViewById(R.id.commentList)).getChildAt(0).performClick();
        // Item 0 of the dialog for one's own comment deletes it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        driver.settle();
        assertEquals("删除评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("张父: 好吃吗", "张三回复张父: 好吃"), comments(post(f, 0)));
        assertEquals(2, feed(SON).getJSONObject(0).getJSONArray("commentData").length());
        // Deleting the post asks for confirmation; the positive button confirms.
        post(f, 0).findViewById(R.id.tv_circle_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals(0, texts(f).size());
        // The post is gone on the server too, not only from the list.
        assertEquals(0, feed(SON).length());
    }

    @Test
    public void aPostWithTwoPicturesFromTheGalleryIsUploadedAndShown() throws Exception {
        // Installs three images, one per colour, which the picker grid counts below.
        FakeGallery.install(RuntimeEnvironment.getApplication(), 0xffcc3333, 0xff3333cc, 0xff33cc33);
        driver.signUp(SON, "张三");
        driver.click(R.id.tab_circle);
        circle().getView().findViewById(R.id.tv_share).performClick();
        assertEquals(shareActivity.class, driver.settle().getClass());
        GridView chosen = (GridView) driver.current.findViewById(R.id.gv_share_pictures);
        // Cell 0 of the still-empty chosen grid opens the picture picker.
        chosen.performItemClick(chosen.getAdapter().getView(0, null, chosen), 0, 0);
        assertEquals(CircleSelImgGroupActivity.class, driver.settle().getClass());
        GridView gallery = (GridView) driver.current.findViewById(R.id.sel_img_grid);
        assertEquals(3, gallery.getAdapter().getCount());
        tick(gallery, 0);
        tick(gallery, 1);
        // Two pictures ticked out of a limit of nine.
        assertEquals("完成(2/9)", text(driver.current.getWindow().getDecorView(), R.id.tv_sel_img_done));
        driver.click(R.id.tv_sel_img_done);
        // Two chosen pictures give three cells, one more than the number of pictures.
        assertEquals(3, chosen.getAdapter().getCount());
        driver.type(R.id.et_share_content, "今天的晚饭");
        assertEquals(ShareToActivity.class, driver.click(R.id.tv_share_send).getClass());
        driver.click(R.id.iv_share_to_send);
        // The upload runs on pool threads, so the loop waits until the app has returned to
        // MainActivity.
        until(() -> driver.current instanceof MainActivity);
        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        View post = post(circle(), 0);
        assertEquals("今天的晚饭", text(post, R.id.tv_circle_content));
        // The first child row of ll_circle_pictures holds one view per picture.
        assertEquals(2, ((ViewGroup) ((ViewGroup) post.findViewById(R.id.ll_circle_pictures)).getChildAt(0)).getChildCount());
        String[] urls = feed(SON).getJSONObject(0).getString("pictures").split(",");
        assertEquals(2, urls.length);
        // Both stored URLs serve non-empty files.
        assertTrue(get(urls[0]).length > 0 && get(urls[1]).length > 0);
    }

    @Test
    public void aPictureOpensFullScreenAndIsSavedToThePhone() throws Exception {
        driver.signUp(SON, "张三");
        // Bytes of the single installed image; the server stores them as family.jpg, and the post
        // carries that URL.
        byte[] picture = Files.readAllBytes(new File(FakeGallery.install(RuntimeEnvironment.getApplication(), 0xffcc3333).get(0)).toPath());
        seed(SON, "全家福", driver.server.storeFile("/im-pic/20261217/family.jpg", picture), "");
        driver.click(R.id.tab_circle);
        FriendsCricleFragment f = circle();
        pull(f);
        // The first picture sits in the first child row; tapping it opens the pager.
        ViewGroup pictures = (ViewGroup) post(f, 0).findViewById(R.id.ll_circle_pictures);
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(ImagePagerActivity.class, driver.settle().getClass());
        driver.click(R.id.tv_save);
        until(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // The picture may be saved to the public Pictures directory or to the app's own external
        // Pictures directory; either is accepted, but the bytes must match exactly.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "family.jpg");
        if (!saved.exists()) {
            saved = new File(driver.current.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "family.jpg");
        }
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void relativesSeeEachOthersPostsAndTheLikeCommentAndReplyComeBackAsNewComments() throws Exception {
        fatherAndSon();
        seed(FATHER, "爸爸做的菜", "", "");
        seed(SON, "我的晚饭", "", "");
        driver.click(R.id.tab_circle);
        pull(circle());
        // Newest first: the son's post was seeded after the father's.
        assertEquals(Arrays.asList("我的晚饭", "爸爸做的菜"), texts(circle()));
        menu(post(circle(), 0), "评论");
        send("欢迎品尝");
        logOut();
        signIn(FATHER);
        driver.click(R.id.tab_circle);
        FriendsCricleFragment f = circle();
        // Checked without a pull after signing in again.
        assertEquals(Arrays.asList("我的晚饭", "爸爸做的菜"), texts(f));
        menu(post(f, 0), "赞");
        menu(post(f, 0), "评论");
        send("看着真香");
        ((ViewGroup) post(f, 0).findViewById(R.id.commentList)).getChildAt(0).performClick();
        driver.settle();
        assertEquals("回复张三:", send("谢谢"));
        logOut();
        signIn(SON);
        driver.click(R.id.tab_circle);
        f = circle();
        // The son sees the father's like under his post.
        assertEquals("♥ 张父", text(post(f, 0), R.id.tv_circle_favorters));
        assertEquals(Arrays.asList("张三: 欢迎品尝", "张父: 看着真香", "张父回复张三: 谢谢"), comments(post(f, 0)));
        View header = row(f, 0);
        // The father's like, comment and reply count as three new messages for the son, while the
        // son's own comment does not.
        assertEquals("3条新消息", text(header, R.id.tv_new_comment));
        header.findViewById(R.id.ll_new_comment).performClick();
        assertEquals(CommentListActivity.class, driver.settle().getClass());
        assertEquals(3, ((ListView) driver.current.findViewById(R.id.lv_new_comment)).getAdapter().getCount());
    }

    @Test
    public void aVideoPlaysInTheListGoesFullScreenAndPlaysOnInTheList() throws Exception {
        driver.signUp(SON, "张三");
        String video = "http://im-vid.b0.upaiyun.com/im-vid/dinner.mp4";
        driver.server.storeFile("/im-vid/dinner.mp4", new byte[]{0, 0, 0, 24});
        // ShadowMediaPlayer plays only sources with registered MediaInfo: here 60000 ms long with
        // no preparation delay, under the rebased URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(QHttpClientImpl.rebase(video)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The videos field is the URL followed by more comma-separated fields: an empty one, then
        // 640 and 360.
        seed(SON, "看视频", "", video + ",,640,360");
        driver.click(R.id.tab_circle);
        FriendsCricleFragment f = circle();
        pull(f);
        post(f, 0).findViewById(R.id.iv_circle_video_play).performClick();
        driver.settle();
        VideoSuperPlayer player = (VideoSuperPlayer) post(f, 0).findViewById(R.id.circle_video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player keeps the URL as posted, not the rebased one.
        assertEquals(video, player.getUrl());
        assertTrue(player.mPlayer.isPlaying());
        // The full-screen control is found by its text among the player's direct children.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof TextView && "全屏".equals(((TextView) player.getChildAt(i)).getText().toString())) {
                player.getChildAt(i).performClick();
            }
        }
        assertEquals(FullVideoActivity.class, driver.settle().getClass());
        assertEquals(video, driver.current.getIntent().getStringExtra("video"));
        driver.current.onBackPressed();
        assertEquals(MainActivity.class, driver.settle().getClass());
        // After going back, the same player in the list still holds the URL and keeps playing.
        assertEquals(video, player.getUrl());
        assertTrue(player.mPlayer.isPlaying());
    }

    @Test
    public void aRelativesProfileLeadsToTheirSharesOnly() throws Exception {
        fatherAndSon();
        seed(FATHER, "爸爸的分享", "", "");
        seed(SON, "我的分享", "", "");
        driver.click(R.id.tab_jia);
        driver.click(R.id.tv_jia_lu);
        ListView family = ((IndexableStickyListView) driver.fragment(JiaPuLuFragment.class).getView().findViewById(R.id.indexListView)).getListView();
        // Rows.row finds the list row with that name; tapping its picture opens the member's
        // profile.
        Rows.row(family, "张父").findViewById(R.id.iv_pic_jiapulu_item).performClick();
        assertEquals(MemberDataActivity.class, driver.settle().getClass());
        assertEquals(MyShareActivity.class, driver.click(R.id.tv_look_another_share).getClass());
        // Only the father's post is listed, not the son's.
        assertEquals(Arrays.asList("爸爸的分享"), texts(((MyShareActivity) driver.current).mFragmentContent));
    }

    @Test
    public void onlyWhatComesAfterTheFirstReadIsNewAndOpeningTheListMarksItRead() throws Exception {
        fatherAndSon();
        String id = seed(SON, "我的晚饭", "", "");
        driver.postAs(FATHER, "act", "26", "messageId", id, "commentText", StringUtils.hanzi2Hex("早就看到了"));
        driver.click(R.id.tab_circle);
        FriendsCricleFragment f = circle();
        pull(f);
        // A comment made before the first read does not show the new-comment bar.
        assertEquals(View.GONE, row(f, 0).findViewById(R.id.ll_new_comment).getVisibility());
        // Two requests by the father after the first read, plus the son's own comment; only the
        // father's two count, which gives 2 new messages.
        driver.postAs(FATHER, "act", "27", "messageId", id);
        driver.postAs(FATHER, "act", "26", "messageId", id, "commentText", StringUtils.hanzi2Hex("刚看到"));
        menu(post(f, 0), "评论");
        send("自己的不算");
        pull(f);
        assertEquals("2条新消息", text(row(f, 0), R.id.tv_new_comment));
        row(f, 0).findViewById(R.id.ll_new_comment).performClick();
        assertEquals(CommentListActivity.class, driver.settle().getClass());
        // Going back from the list after opening it means the next pull hides the bar.
        driver.click(R.id.tv_comment_list_back);
        pull(f);
        assertEquals(View.GONE, row(f, 0).findViewById(R.id.ll_new_comment).getVisibility());
    }

    @Test
    public void emptyCommentsAndPostsAndPostsToNobodyAreRefused() throws Exception {
        driver.signUp(SON, "张三");
        seed(SON, "全家福", "", "");
        driver.click(R.id.tab_circle);
        FriendsCricleFragment f = circle();
        pull(f);
        menu(post(f, 0), "评论");
        // A single space is refused as an empty comment.
        send(" ");
        assertEquals("评论内容不能为空...", ShadowToast.getTextOfLatestToast());
        f.getView().findViewById(R.id.tv_share).performClick();
        driver.settle();
        // Sending with no text is refused before the audience screen.
        driver.click(R.id.tv_share_send);
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.et_share_content, "只给自己看");
        driver.click(R.id.tv_share_send);
        ViewGroup stories = (ViewGroup) driver.current.findViewById(R.id.share_item_parent_child);
        // Tapping the first entry of the audience list leaves the share with no audience, which
        // the send refuses.
        stories.getChildAt(0).performClick();
        driver.click(R.id.iv_share_to_send);
        assertEquals("请选择您的分享对象", ShadowToast.getTextOfLatestToast());
        // Only the seeded post exists on the server, so none of the refused posts got through.
        assertEquals(1, feed(SON).length());
    }
}
