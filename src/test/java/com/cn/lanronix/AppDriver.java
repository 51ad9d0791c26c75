package com.cn.lanronix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cn.lanronix.http.QHttpClientImpl;
import com.cn.lanronix.im.services.Imservice;

import java.time.Duration;

import lanronix.server.GatewayServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the app as a user would on the replacement server: starts the server, points the app's
 * setting at it, allows the runtime permissions, and follows each screen the app opens.
 */
public class AppDriver {
    public final GatewayServer server;
    public Activity current;
    /** the last intent the app sent to another app (a picker, the camera...) */
    public ShadowActivity.IntentForResult outside;
    /** the screens under the current one, with the request code each was asked with (-1: none) */
    private final java.util.ArrayDeque<Activity> below = new java.util.ArrayDeque<Activity>();
    private final java.util.ArrayDeque<Intent> startedWith = new java.util.ArrayDeque<Intent>();
    private final java.util.ArrayDeque<Integer> requestCodes = new java.util.ArrayDeque<Integer>();

    public AppDriver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        server = GatewayServer.start(info.versionName);
        System.setProperty(QHttpClientImpl.SERVER_SETTING, server.url());
        shadowOf(app).grantPermissions(info.requestedPermissions);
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
        current = Robolectric.buildActivity(cls, launcher).setup().get();
        below.clear();
        startedWith.clear();
        requestCodes.clear();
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
                if (!current.isFinishing()) {
                    below.push(current);
                    startedWith.push(next.intent);
                    requestCodes.push(next.requestCode);
                }
                current = Robolectric.buildActivity(cls, next.intent).setup().get();
                quiet = 0;
            } else if (current.isFinishing() && !below.isEmpty()) {
                ShadowActivity done = shadowOf(current);
                Activity back = below.pop();
                Intent intent = startedWith.pop();
                if (requestCodes.pop() >= 0) {
                    shadowOf(back).receiveResult(intent, done.getResultCode(), done.getResultIntent());
                }
                current = back;
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return current;
    }

    /** Clicks the current screen's view and lets the app go on. */
    public Activity click(int id) throws Exception {
        current.findViewById(id).performClick();
        return settle();
    }

    /** Types the text into the current screen's field. */
    public void type(int id, String text) {
        ((android.widget.TextView) current.findViewById(id)).setText(text);
    }

    public void stop() {
        server.stop();
        System.clearProperty(QHttpClientImpl.SERVER_SETTING);
    }
}
