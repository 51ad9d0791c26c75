package com.cn.lanronix.im.CircleSelImg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of the phone's pictures for the picker: decoded on a worker thread no bigger than the
 * cell, kept in a memory cache, and handed back on the main thread.
 */
public class CircleNativeImageLoader {
    private static final CircleNativeImageLoader mInstance = new CircleNativeImageLoader();
    private final LruCache<String, Bitmap> mMemoryCache;
    private final ExecutorService mImageThreadPool = Executors.newFixedThreadPool(2);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }

    private CircleNativeImageLoader() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static CircleNativeImageLoader getInstance() {
        return mInstance;
    }

    /**
     * The cached thumbnail of path, or null; then it is decoded (to about the size in point, or
     * 200 px when the cell isn't measured yet) and given to the callback.
     */
    public Bitmap loadNativeImage(final String path, final Point mPoint, final NativeImageCallBack mCallBack) {
        Bitmap bitmap = mMemoryCache.get(path);
        if (bitmap == null) {
            final int width = mPoint == null || mPoint.x <= 0 ? 200 : mPoint.x;
            final int height = mPoint == null || mPoint.y <= 0 ? 200 : mPoint.y;
            mImageThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap decoded = decodeThumbBitmapForFile(path, width, height);
                    if (decoded != null) {
                        mMemoryCache.put(path, decoded);
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onImageLoader(decoded, path);
                        }
                    });
                }
            });
        }
        return bitmap;
    }

    private Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= viewWidth && options.outHeight / (sample * 2) >= viewHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
