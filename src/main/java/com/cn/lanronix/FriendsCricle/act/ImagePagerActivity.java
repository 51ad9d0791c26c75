/*
 * Shows a full-screen pager of images with a row of dot indicators and a save button. Callers
 * start it through one of two static starters, which put the URL lists, start position, size and
 * flags into the intent and store a map of small bitmaps in a static field. Each page first shows
 * its small bitmap, then either opens a local file or fetches the full image with OkHttp, retrying
 * once, and swaps it in on the UI thread. The page change listener keeps currentImageUrl on the
 * visible page, and the save button downloads that URL on a pool thread.
 */
package com.cn.lanronix.FriendsCricle.act;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cn.lanronix.R;
import com.cn.lanronix.myhome.view.largeimage.IntensifyImage;
import com.cn.lanronix.myhome.view.largeimage.IntensifyImageView;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.upyun.DownloadTask;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.ThreadPoolFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImagePagerActivity extends BaseActivity {
    public ImageSize imageSize;
    public TextView tv_save;
    /**
     * imgUrls are remote URLs and localImgUrls the matching local paths by index; the second
     * starter fills both with the same list.
     */
    private ArrayList<String> imgUrls, localImgUrls;
    /**
     * One dot view per image, in the same order as imgUrls; the selected dot marks the current
     * page.
     */
    private List<View> guideViewList = new ArrayList<View>();
    private LinearLayout guideGroup;
    private int startPos;
    private boolean isMe = false;
    /**
     * Static, so the bitmaps do not pass through the intent; every instance shares the last map
     * passed in, keyed by image URL or local path.
     */
    private static ArrayMap<String, Bitmap> smallbitmaparray;
    private boolean isHideSaveButton = false;
    /**
     * URL of the visible page, used by the save button; set from startPos in onCreate and updated
     * on each page change.
     */
    private String currentImageUrl;
    private ImageAdapter mAdapter;
    /**
     * One client shared by every page download of this activity.
     */
    private OkHttpClient client;

    /**
     * First starter: the caller gives both URL lists and isMe; isHideSaveButton is not sent, so it
     * reads as false.
     */
    public static void startImagePagerActivity(Context context, List<String> imgUrls, List<String> localImgUrls, int position, ImageSize imageSize, boolean isMe, ArrayMap<String, Bitmap> bitmaparray) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("imgurls", new ArrayList(imgUrls));
        intent.putStringArrayListExtra("local_imgurls", new ArrayList(localImgUrls));
        smallbitmaparray = bitmaparray;
        intent.putExtra("position", position);
        intent.putExtra("imagesize", imageSize);
        intent.putExtra("isMe", isMe);
        context.startActivity(intent);
    }

    /**
     * Second starter: isMe is always false, and the same list is sent as both the remote and the
     * local URLs.
     */
    public static void startImagePagerActivity(Context context, List<String> imgUrls, ImageSize imageSize, int position, ArrayMap<String, Bitmap> bitmaparray, boolean isHideSaveButton) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("imgurls", new ArrayList(imgUrls));
        intent.putStringArrayListExtra("local_imgurls", new ArrayList(imgUrls));
        smallbitmaparray = bitmaparray;
        intent.putExtra("position", position);
        intent.putExtra("imagesize", imageSize);
        intent.putExtra("isMe", false);
        intent.putExtra("isHideSaveButton", isHideSaveButton);
        context.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jia_activity_imagepager);
        Glide.get(this).clearMemory();
        client = new OkHttpClient();
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        guideGroup = (LinearLayout) findViewById(R.id.guideGroup);
        // The intent data must be read first, because the next line indexes imgUrls by startPos; a
        // missing list or an out-of-range position throws there.
        getIntentData();
        currentImageUrl = imgUrls.get(startPos);
        mAdapter = new ImageAdapter(this, this);
        mAdapter.setDatas(imgUrls, localImgUrls);
        mAdapter.setImageSize(imageSize);
        mAdapter.setIsMe(isMe);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Selects the dot whose index equals the new position and deselects the rest;
                // currentImageUrl is reassigned once per dot, always to the same URL.
                for (int i = 0; i < guideViewList.size(); ++i) {
                    guideViewList.get(i).setSelected(i == position);
                    currentImageUrl = imgUrls.get(position);
                }

            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // The dots are created later, so addGuideView marks the dot for startPos itself.
        viewPager.setCurrentItem(startPos);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSaveToSdClick();
            }
        });
        addGuideView(guideGroup, startPos, imgUrls);
        // The dots row is hidden along with the save button; INVISIBLE keeps their layout space.
        if (isHideSaveButton) {
            hideSaveButton();
        }

    }

    /**
     * Downloads the current page's URL through DownloadTask on the normal pool; result toasts use
     * the application context, which stays valid after this activity closes.
     */
    public void onSaveToSdClick() {
        // currentImageUrl is null only when the list held null at that index; then the fail toast
        // shows at once.
        if (currentImageUrl != null) {
            Toast.makeText(this, R.string.down_image_ing, Toast.LENGTH_SHORT).show();
            final DownloadTask downloadTask = new DownloadTask(this, currentImageUrl);
            downloadTask.setResultListener(new DownloadTask.OnResultListener() {
                public void success() {
                    Toast.makeText(UJApplication.getInstance(), R.string.down_image_success, Toast.LENGTH_SHORT).show();
                }

                public void fail() {
                    Toast.makeText(UJApplication.getInstance(), R.string.down_image_fail, Toast.LENGTH_SHORT).show();
                }
            });
            ThreadPoolFactory.getNormalPool().execute(downloadTask);
        } else {
            Toast.makeText(this, R.string.down_image_fail, Toast.LENGTH_SHORT).show();
        }

    }

    private void getIntentData() {
        // When an extra is absent, the position defaults to 0 and both flags to false.
        startPos = getIntent().getIntExtra("position", 0);
        imgUrls = getIntent().getStringArrayListExtra("imgurls");
        localImgUrls = getIntent().getStringArrayListExtra("local_imgurls");
        imageSize = (ImageSize) getIntent().getSerializableExtra("imagesize");
        isMe = getIntent().getBooleanExtra("isMe", false);
        isHideSaveButton = getIntent().getBooleanExtra("isHideSaveButton", false);
    }

    /**
     * Adds one dot per URL, sized from dimension resources with a 10 px left margin; a null or
     * empty list adds none.
     */
    private void addGuideView(LinearLayout guideGroup, int startPos, ArrayList<String> imgUrls) {
        if (imgUrls != null && imgUrls.size() > 0) {
            guideViewList.clear();

            for (int i = 0; i < imgUrls.size(); ++i) {
                View view = new View(this);
                view.setBackgroundResource(R.drawable.jia_selector_guide_bg);
                view.setSelected(i == startPos);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.gudieview_width), this.getResources().getDimensionPixelSize(R.dimen.gudieview_heigh));
                layoutParams.setMargins(10, 0, 0, 0);
                guideGroup.addView(view, layoutParams);
                guideViewList.add(view);
            }

        }
    }

    protected void onDestroy() {
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    private void hideSaveButton() {
        guideGroup.setVisibility(View.INVISIBLE);
        tv_save.setVisibility(View.INVISIBLE);
    }

    /**
     * Message payload that pairs a target image view with the file to show in it.
     */
    private class picData {
        IntensifyImageView imageView;
        File file;
    }

    /**
     * Builds one page per URL in datas; localDatas gives the matching local path by index.
     */
    private class ImageAdapter extends PagerAdapter {
        private ImageSize imageSize;
        private LayoutInflater inflater;
        private Context context;
        private List<String> datas = new ArrayList();
        private List<String> localDatas = new ArrayList();
        private ImagePagerActivity mImagePagerActivity;
        private boolean isMe;
        /**
         * Holds the small view of the most recently created page, since each instantiateItem
         * overwrites it.
         */
        private ImageView smallImageView = null;
        // Shows the file carried by a picData message in its image view
        public Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                picData pic = (picData) msg.obj;
                pic.imageView.setImage(pic.file);
            }
        };

        public ImageAdapter(Context context, ImagePagerActivity mImagePagerActivity) {
            this.context = context;
            this.mImagePagerActivity = mImagePagerActivity;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * A null argument keeps the current list, which starts empty, so getCount never sees null
         * from here.
         */
        public void setDatas(List<String> datas, List<String> localDatas) {
            if (datas != null) {
                this.datas = datas;
            }

            if (localDatas != null) {
                this.localDatas = localDatas;
            }

        }

        public void setIsMe(Boolean isMe) {
            this.isMe = isMe.booleanValue();
        }

        public void setImageSize(ImageSize imageSize) {
            this.imageSize = imageSize;
        }

        public int getCount() {
            return this.datas == null ? 0 : this.datas.size();
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a FrameLayout that holds the large image view and the small preview; a
            // spinner is added on top until a load finishes.
            View view = this.inflater.inflate(R.layout.jia_item_pager_image, container, false);
            if (view != null) {
                final IntensifyImageView imageView = (IntensifyImageView) view.findViewById(R.id.image);
                imageView.setScaleType(IntensifyImage.ScaleType.FIT_AUTO);
                final ImageView smallImageView = (ImageView) view.findViewById(R.id.smallImageView);
                ImageAdapter.this.smallImageView = smallImageView;
                final ProgressBar loading = new ProgressBar(context);
                Drawable d = context.getResources().getDrawable(R.drawable.progress_medium_holo);
                loading.setIndeterminateDrawable(d);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                loading.setLayoutParams(layoutParams);
                ((FrameLayout) view).addView(loading);
                String localimgurl = "";
                // The local path is used only when isMe or isHideSaveButton is set and both lists
                // have the same size; otherwise it stays empty. Example: isMe false,
                // isHideSaveButton true and sizes 3 and 3 give localDatas.get(position).
                if (!ImagePagerActivity.this.isHideSaveButton && !this.isMe || this.localDatas.size() != this.datas.size()) {
                    localimgurl = "";
                } else {
                    localimgurl = this.localDatas.get(position);
                }
                // Strips every "!sm1" from the URL before fetching; a URL without it passes
                // through unchanged.
                final String imgurl = this.datas.get(position).replace("!sm1", "");
                L.debug("upyun", "大图url：" + imgurl);
                // With isMe the preview key is the local path, otherwise the list URL before
                // stripping; a missing key gives a null bitmap and an empty preview.
                final String finalImgurl1 = this.isMe ? localimgurl : imgurl;
                if (this.isMe) {
                    smallImageView.setImageBitmap(smallbitmaparray.get(finalImgurl1));
                } else {
                    smallImageView.setImageBitmap(smallbitmaparray.get(this.datas.get(position)));
                }

                // A single tap on the image closes the viewer.
                imageView.setOnSingleTapListener(new IntensifyImage.OnSingleTapListener() {
                    public void onSingleTap(boolean inBitmap) {
                        ImageAdapter.this.mImagePagerActivity.finish();
                    }
                });
                // The network branch runs when neither isMe nor isHideSaveButton is set, or when
                // the local file is missing; an empty path counts as missing.
                File file = new File(localimgurl);
                if (!ImagePagerActivity.this.isHideSaveButton && !this.isMe || !file.exists()) {
                    Request request = new Request.Builder().url(imgurl).build();
                    Call call = ImagePagerActivity.this.client.newCall(request);
                    // On failure the same request is sent once more on a new call; only a second
                    // failure shows the error toast and leaves the preview visible.
                    call.enqueue(new Callback() {
                        public void onFailure(Call call, IOException e) {
                            Request request1 = new Request.Builder().url(imgurl).build();
                            Call call1 = ImagePagerActivity.this.client.newCall(request1);
                            call1.enqueue(new Callback() {
                                public void onFailure(Call call, IOException e) {
                                    // Callbacks arrive off the main thread; views and toasts need the UI thread
                                    ImagePagerActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (smallImageView != null) {
                                                loading.setVisibility(View.GONE);
                                                smallImageView.setVisibility(View.VISIBLE);
                                                Toast.makeText(ImageAdapter.this.context, "下载原图失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                }

                                public void onResponse(Call call, Response response) throws IOException {
                                    // Here onFailure is the retry's own handler, so a second bad
                                    // status ends in the error toast.
                                    if (!response.isSuccessful()) {
                                        response.body().close();
                                        onFailure(call, new IOException("HTTP " + response.code()));
                                        return;
                                    }
                                    ImagePagerActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            loading.setVisibility(View.GONE);
                                            if (smallImageView != null) {
                                                smallImageView.setVisibility(View.GONE);
                                                imageView.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    });
                                    // The whole body is read into memory on the callback thread
                                    // and given to the image view as a stream.
                                    byte[] bytes = response.body().bytes();
                                    InputStream sbs = new ByteArrayInputStream(bytes);
                                    imageView.setImage(sbs);
                                }
                            });
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-2xx reply is closed and handled as a network failure, so it
                            // also triggers the retry.
                            if (!response.isSuccessful()) {
                                response.body().close();
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }
                            ImagePagerActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    loading.setVisibility(View.GONE);
                                    if (smallImageView != null) {
                                        smallImageView.setVisibility(View.GONE);
                                        imageView.setVisibility(View.VISIBLE);
                                    }

                                }
                            });
                            // Same as in the retry: the body is fully buffered before the image
                            // view reads it.
                            byte[] bytes = response.body().bytes();
                            InputStream sbs = new ByteArrayInputStream(bytes);
                            imageView.setImage(sbs);
                        }
                    });
                } else {
                    // The local file exists and a flag is set, so the image opens straight from
                    // the path with no network call.
                    imageView.setImage(localimgurl);
                    loading.setVisibility(View.GONE);
                }

                // Index 0 puts the page first among the container's children; the pager finds
                // pages by object, not by child order.
                container.addView(view, 0);
            }

            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so equality with the view
            // identifies the page.
            return view.equals(object);
        }

        /**
         * No pager state is kept: restoreState ignores its input and saveState returns null.
         */
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Width and height in serializable form, so the size can travel as an intent extra.
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
