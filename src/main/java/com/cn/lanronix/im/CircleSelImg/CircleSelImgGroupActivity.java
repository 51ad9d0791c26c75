/*
 * A grid screen for choosing pictures from the phone's gallery. onCreate works out how many more
 * may be ticked. loadPictures queries MediaStore on a plain thread and posts the paths to the main
 * thread, where the adapter is built with that limit and each change of the ticked count updates
 * the Done label. done collects the adapter's paths and either returns them to the caller or, when
 * opened from the circle, starts the post screen with them.
 */
package com.cn.lanronix.im.CircleSelImg;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.ui.activity.shareActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker: the phone's pictures (MediaStore), newest first, to tick up to 9 less the
 * "piclen" already chosen. Done gives the paths back as result 0x200 with "imgseldata"; started
 * from the circle ("fromType" 512) it opens the post screen with them instead.
 */
public class CircleSelImgGroupActivity extends BaseActivity {
    /** the most pictures a post or story holds */
    public static final int MAX_PICTURES = 9;
    public static final int RESULT_SELECTED = 0x200;
    public static final int FROM_CIRCLE = 512;

    private GridView mGridView;
    private TextView tvDone;
    private CircleSelectImgAdapter mAdapter;
    private final List<String> mPictures = new ArrayList<String>();
    /**
     * How many pictures may still be ticked, from 0 up to MAX_PICTURES.
     */
    private int mLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_sel_img_group);
        // Example: with 3 already chosen the limit is 6. With more than 9 already chosen it is
        // clamped to 0 instead of going negative.
        mLimit = Math.max(0, MAX_PICTURES - getIntent().getIntExtra("piclen", 0));
        mGridView = (GridView) findViewById(R.id.sel_img_grid);
        tvDone = (TextView) findViewById(R.id.tv_sel_img_done);
        findViewById(R.id.tv_sel_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        // The counter is shown before the gallery loads, because the adapter that updates it only
        // exists once loading ends.
        showCount(0);
        loadPictures();
    }

    private void showCount(int count) {
        // Example: 2 ticked out of a limit of 6 shows 完成(2/6).
        tvDone.setText("完成(" + count + "/" + mLimit + ")");
    }

    /** Reads the gallery's JPEG and PNG pictures on a worker thread, newest first. */
    private void loadPictures() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<String>();
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver = getContentResolver();
                Cursor cursor = null;
                try {
                    // Only the file-path column is read. Rows are filtered to JPEG and PNG and
                    // sorted by modification date, newest first.
                    cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA},
                            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows with a null path or a file no longer on disk are skipped.
                        if (path != null && new File(path).exists()) {
                            paths.add(path);
                        }
                    }
                } catch (Exception e) {
                    // On a failed query the rows read so far are still shown, possibly none.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The list goes to the main thread because the adapter and the views may only be
                // touched there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed while the query ran, and then nothing is
                        // built.
                        if (isFinishing()) {
                            return;
                        }
                        mPictures.clear();
                        mPictures.addAll(paths);
                        // The adapter is created only here, so mAdapter stays null until loading
                        // ends. It shares mPictures and gets the limit it enforces.
                        mAdapter = new CircleSelectImgAdapter(CircleSelImgGroupActivity.this, mPictures, mGridView, mLimit);
                        mAdapter.setListener(new OnChangeListener() {
                            @Override
                            public void onChange(Object object) {
                                // The adapter reports the ticked count as an Integer.
                                showCount((Integer) object);
                            }
                        });
                        mGridView.setAdapter(mAdapter);
                        // The empty label shows only when no picture was found.
                        findViewById(R.id.tv_sel_img_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private void done() {
        ArrayList<String> selected = new ArrayList<String>();
        // If Done is pressed before loading ends, there is no adapter and an empty list is sent.
        if (mAdapter != null) {
            selected.addAll(mAdapter.getPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("imgseldata", selected);
        // From the circle, the same intent is aimed at shareActivity and started with the paths.
        // With nothing chosen no screen opens, and this branch sets no result at all.
        if (getIntent().getIntExtra("fromType", 0) == FROM_CIRCLE) {
            if (!selected.isEmpty()) {
                data.setClass(this, shareActivity.class);
                startActivity(data);
            }
        } else {
            // Other callers get the list through onActivityResult with RESULT_SELECTED, even when
            // it is empty.
            setResult(RESULT_SELECTED, data);
        }
        // The picker closes in every case.
        finish();
    }
}
