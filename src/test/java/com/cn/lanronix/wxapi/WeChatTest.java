package com.cn.lanronix.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cn.lanronix.AppDriver;
import com.cn.lanronix.R;
import com.cn.lanronix.data.JuBusEvent;
import com.cn.lanronix.provider.BusProvider;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat: the sign-in request from the password screen, and the pay result screen WeChat opens. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private AppDriver driver;
    /**
     * Filled by onEvent only while this test is registered on the bus; the pay test counts it.
     */
    private final List<JuBusEvent> events = new ArrayList<JuBusEvent>();

    @Subscribe
    public void onEvent(JuBusEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void weChatSignInAsksForTheUsersInfo() throws Exception {
        driver.launch();
        driver.click(R.id.tv_welcome_password);
        driver.click(R.id.iv_weixin);
        // The cast throws ClassCastException if the request read here is not an auth request.
        SendAuth.Req req = (SendAuth.Req) StandInWXAPI.lastReq;
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("ujoin_wx_login", req.state);
    }

    @Test
    public void aPaidResultIsPostedOnTheBusAndTheScreenCloses() throws Exception {
        driver.launch();
        // Registering after launch keeps anything posted during launch out of the count.
        BusProvider.getInstance().register(this);
        // The extras imitate the answer WeChat hands back to the pay screen; an error code of 0 is
        // success in WeChat's SDK.
        Intent fromWeChat = new Intent().putExtra(StandInWXAPI.EXTRA_RESP_TYPE, 5).putExtra(StandInWXAPI.EXTRA_RESP_ERR_CODE, 0);
        // setup() takes the activity through create, start and resume, so it reads the intent and
        // posts its event before get() returns.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        assertEquals(1, events.size());
        assertTrue(pay.isFinishing());
        BusProvider.getInstance().unregister(this);
    }
}
