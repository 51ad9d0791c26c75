package com.cn.lanronix.ui.activity;

/**
 * Picks a place to send in a chat; answers resultCode 1536 with ju_long, ju_lat and adress.
 * Written so far only as far as the group chat starts it; the map comes with location messages.
 */
public class LocationSourceActivity extends BaseActivity {
}
