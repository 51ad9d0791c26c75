// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): the web sign-in page, opened when there is no
// Tencent Weibo client. The page cannot be reached here: it says so, and the user goes back without a token.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Authorize extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("无法打开腾讯微博授权页");
        setContentView(message);
    }
}
