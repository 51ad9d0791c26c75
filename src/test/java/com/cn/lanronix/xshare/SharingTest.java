package com.cn.lanronix.xshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import com.cn.lanronix.AppDriver;
import com.cn.lanronix.R;
import com.cn.lanronix.ui.activity.FriendsCricleFragment;
import com.cn.lanronix.xshare.api.XShareSDK;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.StandInWeiboShareAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The circle's invite shared to each platform: what reaches its SDK, and what the listener hears. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    /**
     * The invite text begins with the name given to signUp in setUp, so changing that name means
     * changing this too.
     */
    private static final String TEXT = "张三邀请你在家家团聚";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        driver.signUp("13800138000", "张三");
        driver.click(R.id.tab_circle);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Opens the share popup of the invite and taps the platform's button. */
    private void shareTo(int button) throws Exception {
        driver.fragment(FriendsCricleFragment.class).getView().findViewById(R.id.ib_fenxiang).performClick();
        // The popup may only appear after queued work runs, so the main looper is settled up to 10
        // times, stopping once it shows. If pw_share is still null afterwards, the next line
        // throws NullPointerException.
        for (int i = 0; i < 10 && !showing(); i++) {
            driver.settle();
        }
        View popup = XShareSDK.getInstance().shareSvc.pw_share.getContentView();
        popup.findViewById(button).performClick();
        // Settling lets the SDK answers that were posted to the main thread reach the listener
        // before the test asserts.
        driver.settle();
    }

    private static boolean showing() {
        // A popup that was never built counts as not showing.
        return XShareSDK.getInstance().shareSvc.pw_share != null && XShareSDK.getInstance().shareSvc.pw_share.isShowing();
    }

    private static boolean heard(String text) {
        // Returns true on the first log line tagged "weixin" whose message contains the text. Each
        // platform logs its own code, so a check made after a later share still matches only that
        // share.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("weixin")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void qqAndQzoneGetTheInviteAndTheListenerHearsTheyCameBack() throws Exception {
        shareTo(R.id.xshare_qq);
        Bundle qq = Tencent.lastShareParams;
        assertEquals("现在就回家", qq.getString("title"));
        assertEquals(TEXT, qq.getString("summary"));
        assertEquals("http://www.homeapp.example/", qq.getString("targetUrl"));
        assertTrue(heard("show error= 10003"));
        shareTo(R.id.xshare_qzone);
        assertTrue(Tencent.lastShareToQzone);
        assertTrue(heard("show error= 10004"));
    }

    @Test
    public void weiboAndWeChatGetTheTitleTextAndLink() throws Exception {
        shareTo(R.id.xshare_sina);
        SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) StandInWeiboShareAPI.lastRequest;
        assertTrue(weibo.multiMessage.textObject.text.contains(TEXT));
        assertTrue(heard("show error= 10001")); // the client took nothing
        shareTo(R.id.xshare_wechat_circle);
        SendMessageToWX.Req wechat = (SendMessageToWX.Req) StandInWXAPI.lastReq;
        assertEquals("现在就回家", wechat.message.title);
        assertEquals(TEXT, wechat.message.description);
        assertEquals("http://www.homeapp.example/", ((WXWebpageObject) wechat.message.mediaObject).webpageUrl);
        // WXSceneTimeline is the WeChat SDK's scene for Moments, so the circle button posts there
        // rather than into a chat.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, wechat.scene);
    }

    @Test
    public void tencentWeiboPostsTheInviteWhenSignedInAndTheListenerHearsTheAnswer() throws Exception {
        // A stored access token lets the share find a sign-in, so it opens the post popup tested
        // below.
        Util.saveSharePersistent(driver.current, "ACCESS_TOKEN", "token");
        shareTo(R.id.xshare_tencent);
        // The latest popup window is the one the Tencent Weibo share just opened, and tapping
        // ll_share sends the post.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_share).performClick();
        // Settling runs the post and the answer the listener logs.
        driver.settle();
        assertTrue(WeiboAPI.lastContent.contains(TEXT));
        assertTrue(heard("show error= 10002"));
    }
}
