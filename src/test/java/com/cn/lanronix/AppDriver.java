package com.cn.lanronix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.cn.lanronix.http.QHttpClientImpl;
import com.cn.lanronix.im.services.Imservice;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;

import lanronix.server.GatewayServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the app as a user would on the replacement server: starts the server, points the app's
 * setting at it, allows the runtime permissions, and follows each screen the app opens.
 */
public class AppDriver {
    public final GatewayServer server;
    public Activity current;
    private ActivityController<? extends Activity> controller;
    /** the last intent the app sent to another app (a picker, the camera...) */
    public ShadowActivity.IntentForResult outside;
    /** the screens under the current one, each with the intent that covered it and its request code */
    private final ArrayDeque<ActivityController<? extends Activity>> below = new ArrayDeque<ActivityController<? extends Activity>>();
    private final ArrayDeque<ShadowActivity.IntentForResult> covers = new ArrayDeque<ShadowActivity.IntentForResult>();

    public AppDriver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        server = GatewayServer.start(info.versionName);
        System.setProperty(QHttpClientImpl.SERVER_SETTING, server.url());
        // the image libraries fetch the file store's pictures through the server too
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // under native graphics the first picture file decoded sets up the host's cached JNI classes;
        // done here on the main thread, as two of the app's image loader threads doing it at once
        // can abort the JVM (a stream decoded in memory does not set them up)
        File picture = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(picture.getPath());
        picture.delete();
        // binding the app's own IM service hands back its binder, as on a device
        Imservice imservice = Robolectric.setupService(Imservice.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Imservice.class),
                imservice.onBind(new Intent(app, Imservice.class)));
    }

    /** Starts the manifest's launcher activity and follows the app until it rests. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        below.clear();
        covers.clear();
        show(Robolectric.buildActivity(cls, launcher));
        return settle();
    }

    /**
     * Lets requests, posted work and delays (up to a few seconds of app time) run; each activity
     * that is started is created and becomes the current one, and when the current one finishes
     * the one under it comes back, with the result if it asked for one.
     */
    public Activity settle() throws Exception {
        for (int quiet = 0; quiet < 30; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                outside = next;
            } else if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
                if (current.isFinishing()) {
                    controller.pause().stop().destroy();
                } else {
                    controller.pause().stop();
                    below.push(controller);
                    covers.push(next);
                }
                show(Robolectric.buildActivity(cls, next.intent));
                quiet = 0;
            } else if (current.isFinishing() && !below.isEmpty()) {
                ShadowActivity done = shadowOf(current);
                controller.pause().stop().destroy();
                ShadowActivity.IntentForResult cover = covers.pop();
                controller = below.pop();
                current = controller.get();
                if (cover.requestCode >= 0) {
                    shadowOf(current).receiveResult(cover.intent, done.getResultCode(), done.getResultIntent());
                }
                controller.restart().resume();
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return current;
    }

    private void show(ActivityController<? extends Activity> next) {
        controller = next;
        current = next.setup().get();
    }

    /** From the program's start, a new user signs up with an SMS code and fills the profile (a man). */
    public Activity signUp(String phone, String name) throws Exception {
        return signUp(phone, name, R.id.rb_male);
    }

    /** The same, with the gender's button (R.id.rb_male or R.id.rb_female). */
    public Activity signUp(String phone, String name, int gender) throws Exception {
        launch();
        click(R.id.bt_welcome_register);
        type(R.id.et_phone, phone);
        click(R.id.bt_send);
        type(R.id.et_vercode, server.smsCode("86", phone));
        click(R.id.buttonLogin);
        type(R.id.et_name, name);
        current.findViewById(gender).performClick();
        return click(R.id.bt_finish);
    }

    /** Sends a request to the replacement server as the signed-in user, as the app's gateway calls do. */
    public org.json.JSONObject post(String... fields) throws Exception {
        return postAs(com.cn.lanronix.utils.SPHelper.getValue(current, "telephone"), fields);
    }

    /** Sends a request to the replacement server as the user of that number. */
    public org.json.JSONObject postAs(String mobile, String... fields) throws Exception {
        org.json.JSONObject user = server.user(mobile);
        StringBuilder form = new StringBuilder("uid=" + user.getString("uid") + "&appkey="
                + com.cn.lanronix.utils.StringUtils.getAppkey(user.getString("token")));
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/").openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
        return new org.json.JSONObject(new String(conn.getInputStream().readAllBytes(), "UTF-8"));
    }

    /** The fragment of that class in the current screen, its pages' fragments included. */
    @SuppressWarnings("unchecked")
    public <T> T fragment(Class<T> cls) {
        return fragment(cls, ((android.support.v4.app.FragmentActivity) current).getSupportFragmentManager());
    }

    /** Looks in the manager's fragments and, below them, in their child fragments. */
    private <T> T fragment(Class<T> cls, android.support.v4.app.FragmentManager manager) {
        java.util.List<android.support.v4.app.Fragment> fragments = manager.getFragments();
        for (android.support.v4.app.Fragment f : fragments == null ? java.util.Collections.<android.support.v4.app.Fragment>emptyList() : fragments) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
            T child = f != null && f.isAdded() ? fragment(cls, f.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Logs the signed-in user out through the settings. */
    public void signOut() throws Exception {
        click(R.id.tab_me);
        click(R.id.tv_me_setting);
        click(R.id.bt_exit);
    }

    /** From the program's start, signs the number in (or up) with an SMS code. */
    public Activity signIn(String phone) throws Exception {
        launch();
        click(R.id.bt_welcome_register);
        type(R.id.et_phone, phone);
        click(R.id.bt_send);
        type(R.id.et_vercode, server.smsCode("86", phone));
        return click(R.id.buttonLogin);
    }

    /** The uid the server gave the number's user. */
    public long uid(String phone) throws Exception {
        return Long.parseLong(server.user(phone).getString("uid"));
    }

    /** Lets the app go on until done holds (a few seconds at most), then asserts it. */
    public void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            settle();
        }
        org.junit.Assert.assertTrue(done.call());
    }

    /** Destroys the current screen and makes it again from its saved state, as a turn of the phone does. */
    public Activity recreate() throws Exception {
        current = controller.recreate().get();
        return settle();
    }

    /** Clicks the current screen's view and lets the app go on. */
    public Activity click(int id) throws Exception {
        current.findViewById(id).performClick();
        return settle();
    }

    /** Types the text into the current screen's field (or the field inside it). */
    public void type(int id, String text) {
        android.view.View field = current.findViewById(id);
        if (field instanceof android.view.ViewGroup) {
            field = ((android.view.ViewGroup) field).getChildAt(0);
        }
        ((android.widget.TextView) field).setText(text);
    }

    public void stop() {
        server.stop();
        System.clearProperty(QHttpClientImpl.SERVER_SETTING);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
