/*
 * Drives sign-up and sign-in end to end under Robolectric through an AppDriver made before each
 * test and stopped after it, passing through the welcome screen, the code screen, the profile step
 * and the main screen. Checks read back what the driver's server recorded, such as issued SMS
 * codes and stored users, and what the app saved through SPHelper. codeScreen has to run before
 * signInWithCode, because signInWithCode types into fields that only the code screen has.
 */
package com.cn.lanronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.lanronix.RegisterAndLogin.AddPersonInfoActivity;
import com.cn.lanronix.jia.fragment.JiaPuLuFragment;
import com.cn.lanronix.jia.fragment.JiaPuTuFragment;
import com.cn.lanronix.ui.activity.FriendsCricleFragment;
import com.cn.lanronix.ui.activity.GlobalRoamingActivity;
import com.cn.lanronix.ui.activity.InputVerActivity;
import com.cn.lanronix.ui.activity.JiaFragment;
import com.cn.lanronix.ui.activity.MainActivity;
import com.cn.lanronix.ui.activity.MsgIMFragment1;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.utils.SPHelper;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Eleven digits; every lookup of its code uses country code 86.
     */
    private static final String PHONE = "13800138000";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // A fresh driver per test, so each test starts from its own driver and server.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // @After also runs after a failing test, so the driver is stopped either way.
        driver.stop();
    }

    /** From the program's start to the code screen, as a new user who signs up. */
    private Activity codeScreen() throws Exception {
        driver.launch();
        // Returns the activity the click led to; the callers check it is InputVerActivity.
        return driver.click(R.id.bt_welcome_register);
    }

    /** Asks for a code and signs in with it; a new user lands on the profile step. */
    private Activity signInWithCode(String phone) throws Exception {
        driver.type(R.id.et_phone, phone);
        driver.click(R.id.bt_send);
        // Reads the code the server issued for 86 and this number, so no SMS is needed; for a new
        // user the login click lands on AddPersonInfoActivity.
        driver.type(R.id.et_vercode, driver.server.smsCode("86", phone));
        return driver.click(R.id.buttonLogin);
    }

    @Test
    public void sendButtonAsksTheServerForACode() throws Exception {
        assertEquals(InputVerActivity.class, codeScreen().getClass());
        driver.type(R.id.et_phone, PHONE);
        driver.click(R.id.bt_send);
        // A non-null code shows that the request reached the server under code 86 with this
        // number.
        assertNotNull(driver.server.smsCode("86", PHONE));
    }

    @Test
    public void numberTheCheckRefusesSendsNothing() throws Exception {
        codeScreen();
        driver.type(R.id.et_phone, "1380013");
        driver.click(R.id.bt_send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Null means the server never got a request for this number.
        assertNull(driver.server.smsCode("86", "1380013"));
    }

    @Test
    public void chosenCountryCodeShowsAndGoesWithTheRequest() throws Exception {
        codeScreen();
        assertEquals(GlobalRoamingActivity.class, driver.click(R.id.tv_roaming).getClass());
        // Rows of the country list are made by the adapter's getView, so the inner ListView's
        // adapter is walked row by row instead of searching the window.
        ListView list = ((IndexableStickyListView) driver.current.findViewById(R.id.indexListView)).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView city = (TextView) row.findViewById(R.id.tv_city);
            // Clicks item_content in the first row whose tv_city matches; rows without that
            // TextView are skipped, and break stops the walk after the first match.
            if (city != null && "中国香港".equals(city.getText().toString())) {
                row.findViewById(R.id.item_content).performClick();
                break;
            }
        }
        // Lets the chosen result come back, so current is the code screen again.
        driver.settle();
        assertEquals(InputVerActivity.class, driver.current.getClass());
        // The label shows the chosen code as "+852 >".
        assertEquals("+852 >", ((TextView) driver.current.findViewById(R.id.tv_roaming)).getText().toString());
        driver.type(R.id.et_phone, "51234567");
        driver.click(R.id.bt_send);
        // The code is stored under 852 and not 86, which shows the chosen country went with the
        // request.
        assertNotNull(driver.server.smsCode("852", "51234567"));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        codeScreen();
        driver.type(R.id.et_phone, PHONE);
        driver.click(R.id.bt_send);
        String code = driver.server.smsCode("86", PHONE);
        // Always types a wrong code: 222222 if the real code is 111111, and 111111 otherwise.
        driver.type(R.id.et_vercode, code.equals("111111") ? "222222" : "111111");
        driver.click(R.id.buttonLogin);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the user on the code screen.
        assertEquals(InputVerActivity.class, driver.current.getClass());
    }

    @Test
    public void newUserSignsUpWithTheCodeAndFillsTheProfileWithAPicture() throws Exception {
        codeScreen();
        assertEquals(AddPersonInfoActivity.class, signInWithCode(PHONE).getClass());
        // An 8x8 ARGB PNG written to the cache dir is the file the picker answer below points at.
        File picture = new File(driver.current.getCacheDir(), "head.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        driver.click(R.id.iv_head);
        // The intent the app sent to pick a picture; receiveResult answers it with RESULT_OK and
        // the file's Uri, as a gallery would.
        Intent pick = driver.outside.intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(driver.current).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        driver.type(R.id.et_name, "张三");
        // Choosing female is stored as gender "2" on the server and in SPHelper.
        driver.current.findViewById(R.id.rb_female).performClick();
        assertEquals(MainActivity.class, driver.click(R.id.bt_finish).getClass());
        JSONObject user = driver.server.user(PHONE);
        assertEquals("张三", user.getString("name"));
        assertEquals("2", user.getString("gender"));
        // Only the extension is checked, because the server picks the stored name.
        assertTrue(user.getString("headIcon").endsWith(".png"));
        assertEquals("2", SPHelper.getValue(driver.current, "gender"));
    }

    @Test
    public void nextStartSignsTheUserInByItselfOnce() throws Exception {
        // Signs up first, so the launch below finds the user already signed in.
        driver.signUp(PHONE, "张三");
        final List<Activity> mains = new ArrayList<Activity>();
        // A dynamic proxy implements every ActivityLifecycleCallbacks method; only
        // onActivityCreated for a MainActivity is recorded, and the rest return null, which suits
        // their void return type.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if ("onActivityCreated".equals(method.getName()) && args[0] instanceof MainActivity) {
                        mains.add((Activity) args[0]);
                    }
                    return null;
                }));
        assertEquals(MainActivity.class, driver.launch().getClass());
        assertEquals(PHONE, SPHelper.getValue(driver.current, "telephone"));
        // Exactly one MainActivity is created; if the automatic sign-in opened the main screen
        // twice, this would be 2.
        assertEquals(1, mains.size());
    }

    @Test
    public void mainScreenMadeAgainHoldsEachPageOnce() throws Exception {
        driver.signUp(PHONE, "张三");
        driver.click(R.id.tab_jia);
        // recreate destroys and rebuilds the activity, so the fragment manager holds the restored
        // pages plus any that onCreate adds again.
        FragmentManager pages = ((MainActivity) driver.recreate()).getSupportFragmentManager();
        List<Class<?>> kinds = new ArrayList<Class<?>>();
        for (Fragment page : pages.getFragments()) {
            // Skips null entries and fragments whose classes are outside the app's package.
            if (page != null && page.getClass().getName().startsWith("com.cn.lanronix")) {
                kinds.add(page.getClass());
            }
        }
        // Compares order and count, so a page added twice after recreation shows up as an extra
        // entry.
        assertEquals(Arrays.asList(MsgIMFragment1.class, JiaFragment.class, FriendsCricleFragment.class,
                JiaPuTuFragment.class, JiaPuLuFragment.class), kinds);
        driver.click(R.id.tab_jia);
        // After recreation the family tab still shows its page and the first sub-page.
        assertTrue(driver.fragment(JiaFragment.class).isVisible());
        assertTrue(driver.fragment(JiaPuTuFragment.class).isVisible());
    }

    @Test
    public void mainActivityBindsTheImServiceAndClosesAtLogout() throws Exception {
        Activity main = driver.signUp(PHONE, "张三");
        assertEquals(MainActivity.class, main.getClass());
        // The IM service is set once the main activity is up.
        assertNotNull(UJApplication.getInstance().imService);
        // The main activity finishes when it receives this broadcast action; settle delivers it.
        main.sendBroadcast(new Intent("BUS_EVENT_CLOSE_MAINACTIVITY"));
        driver.settle();
        assertTrue(main.isFinishing());
    }
}
