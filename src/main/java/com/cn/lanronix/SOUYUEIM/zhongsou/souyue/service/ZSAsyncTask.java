package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.service;

import android.os.AsyncTask;

/**
 * The IM screens' background task (uploads): an AsyncTask, started with execute() and stopped
 * with cancel().
 */
public abstract class ZSAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
