/*
 * Runs a subclass's doInBackground on whichever thread calls run, then posts itself to a handler
 * on the main looper, where it is marked finished and onFinish is called with its cancelled flag.
 * A shared atomic state moves from pending to running by compare-and-set, so each instance does
 * its work at most once, however many times or threads call run.
 */
package com.cn.lanronix.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class QAsyncTask implements Runnable {
    private static final int MSG_FINISH = 0x1;

    private static class InternalHandler extends Handler {
        InternalHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            QAsyncTask work = (QAsyncTask)msg.obj;
            switch (msg.what) {
            case MSG_FINISH:
                // Read before the state is overwritten with finished, because isCancelled checks
                // for exact equality with the cancelled value.
                boolean isCanceled = work.isCancelled();
                work.mState.set(STATUS_FINISHED);
                work.onFinish(isCanceled);
                break;
            }
        }
    }

    private static InternalHandler sHandler = null;
    static {
        sHandler = new InternalHandler(Looper.getMainLooper());
    }

    private AtomicInteger mState = new AtomicInteger(STATUS_PENDING);
    private static final int STATUS_PENDING = 0x1;
    private static final int STATUS_RUNNING = 0x2;
    private static final int STATUS_FINISHED = 0x4;
    private static final int STATUS_CANCELLED = 0x8;
    private Thread mCurrentThread;

    @Override
    public void run() {
        if (mState.compareAndSet(STATUS_PENDING, STATUS_RUNNING)) {
            mCurrentThread = Thread.currentThread();
            doInBackground();
            sHandler.obtainMessage(MSG_FINISH, this).sendToTarget();
        }
    }
    
    public boolean isCancelled() {
        return mState.get() == STATUS_CANCELLED;
    }

    public abstract void doInBackground();
    public abstract void onFinish(boolean isCanceled);
}
