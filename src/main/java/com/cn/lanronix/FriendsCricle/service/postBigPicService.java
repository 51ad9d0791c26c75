/*
 * Receives a BigPicBean through an intent, starts one upload task on a shared thread pool for each
 * of its files, and counts the tasks still running. Each task's success or failure callback lowers
 * the count, and the last one to finish stops the service. If no upload starts, the service stops
 * at once inside onStartCommand.
 */
package com.cn.lanronix.FriendsCricle.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cn.lanronix.FriendsCricle.mvp.modle.BigPicBean;
import com.cn.lanronix.upyun.UploadTask;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.ThreadPoolFactory;

import java.io.File;
import java.util.ArrayList;

/**
 * Uploads the original-size pictures of a story ("photo_list_path": BigPicBean) to the file store
 * in the background, after the story went up with the smaller copies; stops when all are done.
 */
public class postBigPicService extends Service {
    /**
     * Uploads started but not yet reported back; the service stops when this count reaches 0.
     */
    private int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system starts the service again, so a null intent or
        // bean means there is nothing to upload.
        BigPicBean bean = intent == null ? null : (BigPicBean) intent.getSerializableExtra("photo_list_path");
        ArrayList<File> files = bean == null ? null : bean.getPhoto_list_file();
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                ArrayList<String> paths = bean.getPhoto_list_path();
                // Pairs file i with path i; when the path list is null or shorter, the file's own
                // path is used as the source name.
                upload(files.get(i), paths != null && i < paths.size() ? paths.get(i) : files.get(i).getPath());
            }
        }
        // Without this check, a start that queued no uploads would leave the service running,
        // because no callback would ever stop it.
        if (running == 0) {
            stopSelf(startId);
        }
        // After the process is killed, the service is not restarted, so pending uploads are
        // dropped.
        return START_NOT_STICKY;
    }

    private void upload(File file, String source) {
        // Counted before the task is queued, so a fast callback cannot bring the count to 0 while
        // more files are still being queued.
        running++;
        UploadTask task = new UploadTask();
        task.SOURCE_FILE = source;
        task.file = file;
        task.JU_API_KEY = "UPYUN_PIC_API_KEY_PLACEHOLDER";
        task.BUCKET = "im-pic";
        task.SPACE_URL = "http://im-pic.b0.upaiyun.com";
        task.setResultListener(new UploadTask.OnResultListener() {
            @Override
            public void success(String path, String sourcefile) {
                L.debug("upyun", "原图上传成功: http://im-pic.b0.upaiyun.com" + path + " (" + sourcefile + ")");
                ended();
            }

            @Override
            public void fail(String msg, File failfile) {
                L.debug("upyun", "原图上传失败: " + failfile + " " + msg);
                // Failures also call ended, so one failed upload cannot keep the service alive.
                ended();
            }

            @Override
            public void upProgress(long current, long total, float progress, long speed) {
            }
        });
        ThreadPoolFactory.getNormalPool().execute(task);
    }

    private void ended() {
        // Decrements first and stops only when this call finished the last running upload.
        if (--running == 0) {
            stopSelf();
        }
    }
}
