package com.cn.lanronix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cn.lanronix.http.QHttpClientImpl;

import java.time.Duration;

import lanronix.server.GatewayServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Runs the app as a user would on the replacement server: starts the server, points the app's
 * setting at it, allows the runtime permissions, and follows each screen the app opens.
 */
public class AppDriver {
    public final GatewayServer server;
    public Activity current;

    public AppDriver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        server = GatewayServer.start(info.versionName);
        System.setProperty(QHttpClientImpl.SERVER_SETTING, server.url());
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** Starts the manifest's launcher activity and follows the app until it rests. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, launcher).setup().get();
        return settle();
    }

    /**
     * Lets requests, posted work and delays (up to a few seconds of app time) run; each activity
     * that is started is created and becomes the current one.
     */
    public Activity settle() throws Exception {
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        for (int quiet = 0; quiet < 30; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowApp.getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
                current = controller.setup().get();
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return current;
    }

    public void stop() {
        server.stop();
        System.clearProperty(QHttpClientImpl.SERVER_SETTING);
    }
}
