// Stand-in for the okhttputils library (com.lzy.okhttputils): the app only initialises it, so it
// just keeps the Application.
package com.lzy.okhttputils;

import android.app.Application;

public class OkHttpUtils {

    private static Application context;

    public static void init(Application app) {
        context = app;
    }
}
