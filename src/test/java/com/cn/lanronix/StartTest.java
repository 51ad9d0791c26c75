/*
 * Checks where the start flow stops depending on the version the driver's server reports: with the
 * server's default the app passes the check and reaches WelcomeActivity, and with a newer version
 * it stays on SplashActivity with a dialog showing.
 */
package com.cn.lanronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.cn.lanronix.ui.activity.SplashActivity;
import com.cn.lanronix.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void newUserPassesTheVersionCheckAndEndsOnWelcome() throws Exception {
        Activity reached = driver.launch();
        assertEquals(WelcomeActivity.class, reached.getClass());
    }

    @Test
    public void newerVersionOnTheServerOffersTheUpdate() throws Exception {
        // Set before launch, because the version check runs during launch.
        driver.server.latestVersion = "9.9";
        Activity reached = driver.launch();
        assertEquals(SplashActivity.class, reached.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
