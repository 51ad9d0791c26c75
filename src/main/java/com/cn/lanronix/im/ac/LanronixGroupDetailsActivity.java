package com.cn.lanronix.im.ac;

/**
 * A family group's details (members, name, clearing the history), opened from the group chat's
 * "more" button with the extras group, familyList and groupnike. Written so far only as far as
 * the group chat starts it; the screen itself comes with the group's details.
 */
public class LanronixGroupDetailsActivity extends IMBaseActivity {
}
