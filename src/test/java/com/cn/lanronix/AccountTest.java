/*
 * Drives the app through its account screens with AppDriver under Robolectric. Each test gets a
 * new driver, with a man named 张三 signed up on PHONE and the me tab open, and tearDown stops its
 * server and clears its system properties. Tests click and type, then check the screens, toasts,
 * stored preferences and the server's records.
 */
package com.cn.lanronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.lanronix.FriendsCricle.act.ImagePagerActivity;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYSharedPreferences;
import com.cn.lanronix.ui.activity.ADActivity;
import com.cn.lanronix.ui.activity.AboutActivity;
import com.cn.lanronix.ui.activity.InputVerActivity;
import com.cn.lanronix.ui.activity.MainActivity;
import com.cn.lanronix.ui.activity.MemberDataActivity;
import com.cn.lanronix.ui.activity.SettingActivity;
import com.cn.lanronix.ui.activity.SuggestActivity;
import com.cn.lanronix.ui.activity.WelcomeActivity;
import com.cn.lanronix.utils.SPHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Signed up in setUp; several assertions compare shown text, toasts and stored preferences
     * with this number.
     */
    private static final String PHONE = "13800138000";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new driver, which starts a server and points the app's settings at it;
        // tearDown undoes both.
        driver = new AppDriver();
        driver.signUp(PHONE, "张三");
        driver.click(R.id.tab_me);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Reads a TextView on whichever screen the driver follows now, so call it after the click that
     * opens that screen.
     */
    private String text(int id) {
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheCacheClearItAndKeepThePushSwitch() throws Exception {
        // Puts 4096 bytes in the cache, so the size shown before clearing is not "0K" and clearing
        // has a file to delete.
        FileOutputStream out = new FileOutputStream(new File(driver.current.getCacheDir(), "cached"));
        out.write(new byte[4096]);
        out.close();
        assertEquals(SettingActivity.class, driver.click(R.id.tv_me_setting).getClass());
        assertNotEquals("0K", text(R.id.tv_clear_cache));
        driver.click(R.id.rl_clear_cache);
        // After clearing, the label reads 暂无缓存 instead of a size.
        assertEquals("暂无缓存", text(R.id.tv_clear_cache));
        assertFalse(new File(driver.current.getCacheDir(), "cached").exists());
        driver.click(R.id.rl_current_account);
        assertEquals(PHONE, ShadowToast.getTextOfLatestToast());
        driver.click(R.id.rl_push_setting);
        driver.click(R.id.cb_push);
        // The push switch is read with a default of true, so false here shows that the checkbox
        // click was stored.
        assertFalse(SYSharedPreferences.getInstance().getBoolean("pushSwitch", true));
    }

    @Test
    public void termsAndAboutPagesOpen() throws Exception {
        driver.click(R.id.tv_me_setting);
        assertEquals(ADActivity.class, driver.click(R.id.rl_service).getClass());
        WebView web = (WebView) driver.current.findViewById(R.id.wv_ad_h5);
        assertEquals("file:///android_asset/LanroNix.html", shadowOf(web).getLastLoadedUrl());
        // Finishing the terms page and then the settings page brings the driver back to the main
        // screen, where the about item is.
        driver.current.finish();
        driver.settle();
        driver.current.finish();
        driver.settle();
        assertEquals(AboutActivity.class, driver.click(R.id.tv_me_about).getClass());
        assertEquals("家家 1.0", text(R.id.tv_version));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        driver.click(R.id.tv_me_setting);
        assertEquals(SuggestActivity.class, driver.click(R.id.rl_feedback).getClass());
        // An empty field is refused with a toast before anything is sent.
        driver.click(R.id.tv_save);
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.et_suggest, "希望能加上家族大事记");
        driver.click(R.id.tv_save);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // Checks that the server received the typed text as its first feedback entry.
        assertEquals("希望能加上家族大事记", driver.server.feedback.get(0));
    }

    @Test
    public void logoutForgetsTheUserAndTheNextStartDoesNotSignIn() throws Exception {
        Activity main = driver.current;
        driver.click(R.id.tv_me_setting);
        assertEquals(InputVerActivity.class, driver.click(R.id.bt_exit).getClass());
        // Logging out finishes the main screen instead of leaving it under the code screen.
        assertTrue(main.isFinishing());
        // An empty user_id is the signed-out state; the next launch must then stop at the welcome
        // screen.
        assertEquals("", SPHelper.getValue(main, "user_id"));
        assertEquals(WelcomeActivity.class, driver.launch().getClass());
    }

    @Test
    public void ownProfileShowsWhatTheServerKeepsAndTheHeadPictureOpensFullScreen() throws Exception {
        // Fills the user's record on the server before the profile opens, so the screen must read
        // these fields from it; the test expects nativePlaceId 1 to show as 北京.
        driver.server.user(PHONE).put("nativePlaceId", "1").put("selfSignature", "家和万事兴")
                .put("headIcon", driver.server.storeFile("/im-pic/head.png", png()));
        assertEquals(MemberDataActivity.class, driver.click(R.id.tv_me_profile).getClass());
        assertEquals("张三", text(R.id.tv_user_nikename));
        assertEquals("北京", text(R.id.tv_jiguan));
        assertEquals("家和万事兴", text(R.id.tv_user_sign));
        assertEquals(ImagePagerActivity.class, driver.click(R.id.iv_user_head_photo).getClass());
    }

    @Test
    public void profileEditsReachTheServerAndOutlastASignIn() throws Exception {
        driver.click(R.id.tv_me_nickname);
        driver.type(R.id.etSearch, "小张");
        driver.click(R.id.tv_confim);
        driver.click(R.id.tv_me_sign);
        driver.type(R.id.etSearch, "家和万事兴");
        driver.click(R.id.tv_confim);
        driver.click(R.id.tv_me_city);
        ListView cities = (ListView) driver.current.findViewById(R.id.lv_city);
        // Picks the list's second city, position 1, which the test expects to show as 天津 and to
        // store as nativePlaceId "2".
        cities.performItemClick(null, 1, 1);
        driver.settle();
        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals("修改昵称  小张", text(R.id.tv_me_nickname));
        assertEquals("籍贯  天津", text(R.id.tv_me_city));
        // Signing out and back in makes the profile below load again after the edits, which checks
        // that the server kept them.
        driver.signOut();
        driver.signIn(PHONE);
        driver.click(R.id.tab_me);
        driver.click(R.id.tv_me_profile);
        assertEquals("小张", text(R.id.tv_user_nikename));
        assertEquals("家和万事兴", text(R.id.tv_user_sign));
        assertEquals("天津", text(R.id.tv_jiguan));
        // Closes the profile screen to get back to the me tab.
        driver.current.finish();
        driver.settle();
        // The gender flow starts from the me tab and ends with bt_finish; afterwards the server
        // record must hold gender 2, with the nickname and city unchanged.
        driver.click(R.id.tv_me_sex);
        driver.click(R.id.iv_female);
        driver.click(R.id.bt_next);
        driver.click(R.id.bt_finish);
        assertEquals("2", driver.server.user(PHONE).getString("gender"));
        assertEquals("小张", driver.server.user(PHONE).getString("nickname"));
        assertEquals("2", driver.server.user(PHONE).getString("nativePlaceId"));
    }

    @Test
    public void passwordScreensResetThePasswordAndSignInWithIt() throws Exception {
        // Logs out first, because the password screens start from the welcome screen.
        driver.click(R.id.tv_me_setting);
        driver.click(R.id.bt_exit);
        driver.launch();
        driver.click(R.id.tv_welcome_password);
        driver.click(R.id.tv_forget);
        driver.type(R.id.et_phone, PHONE);
        driver.click(R.id.tv_get_vercode);
        // The code is read back from the server, so the test can type what the SMS would carry.
        driver.type(R.id.et_vercode, driver.server.smsCode("86", PHONE));
        driver.type(R.id.et_password, "abc123");
        driver.click(R.id.bt_commit);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.et_phone, PHONE);
        // A wrong password is refused with a toast and leaves the login screen up for the next
        // try.
        driver.type(R.id.et_password, "wrong1");
        driver.click(R.id.bt_login);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.et_password, "abc123");
        assertEquals(MainActivity.class, driver.click(R.id.bt_login).getClass());
        assertEquals(PHONE, SPHelper.getValue(driver.current, "telephone"));
        // After a password sign-in, a fresh launch goes straight to the main screen.
        assertEquals(MainActivity.class, driver.launch().getClass());
    }

    @Test
    public void registerScreenSendsTheCodeAndFillsTheNumber() throws Exception {
        driver.click(R.id.tv_me_setting);
        driver.click(R.id.bt_exit);
        driver.launch();
        driver.click(R.id.tv_welcome_password);
        driver.click(R.id.bt_regist);
        driver.type(R.id.et_phone, "13900139000");
        // The terms box starts checked: unchecking it makes next refuse with a toast, and checking
        // it again lets the code screen open.
        driver.click(R.id.checkbox);
        driver.click(R.id.bt_next);
        assertEquals("请同意服务条款使用规则", ShadowToast.getTextOfLatestToast());
        driver.click(R.id.checkbox);
        assertEquals(InputVerActivity.class, driver.click(R.id.bt_next).getClass());
        // The number typed on the register screen is carried into the code screen's field.
        assertEquals("13900139000", text(R.id.et_phone));
        driver.type(R.id.et_vercode, driver.server.smsCode("86", "13900139000"));
        assertEquals("com.cn.lanronix.RegisterAndLogin.AddPersonInfoActivity", driver.click(R.id.buttonLogin).getClass().getName());
    }

    @Test
    public void bindPhoneMovesTheAccountToTheNewNumber() throws Exception {
        driver.click(R.id.tv_me_bind);
        driver.type(R.id.et_phone, "13700137000");
        driver.click(R.id.tv_get_vercode);
        driver.type(R.id.et_vercode, driver.server.smsCode("86", "13700137000"));
        driver.click(R.id.bt_commit);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700137000", SPHelper.getValue(driver.current, "telephone"));
        // The server record is now found under the new number and still holds the name from setUp.
        assertEquals("张三", driver.server.user("13700137000").getString("name"));
    }

    @Test
    public void searchFindsFriendsByName() throws Exception {
        driver.click(R.id.tv_me_search);
        driver.type(R.id.etSearch, "张");
        driver.click(R.id.btnSearch);
        ListView results = (ListView) driver.current.findViewById(R.id.lv_search_result);
        // In this test only 张三 matches 张, so there is one row, and a row reads name, two spaces,
        // then number.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("张三  " + PHONE, results.getAdapter().getItem(0));
    }

    /**
     * Encodes a blank 8 by 8 bitmap as PNG bytes, which the profile test stores as the head
     * picture.
     */
    static byte[] png() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
