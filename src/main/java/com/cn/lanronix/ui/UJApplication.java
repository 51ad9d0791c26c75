/*
 * Sets up the whole process. onCreate records the main thread, looper and a main-thread Handler,
 * then initialises push, the WeChat API, the event bus, audio, the image loader, emoji data, the
 * HTTP library and analytics in turn. The constructor stores the instance in INSTANCE, which
 * getInstance, the emoji thread and the IM service callback rely on. The IM service is bound later
 * through initImServices; once it connects, a pooled task connects IM and then starts or stops
 * push. DisplayImageOptions built here are exposed as public fields for screens to reuse.
 */
package com.cn.lanronix.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.encode.AudioLoader;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net.DeviceInfo;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net.Http;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.platform.ConfigApi;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.ConstantsUtils;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYSharedPreferences;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.ThreadPoolUtil;
import com.cn.lanronix.im.emoji.EmojiPattern;
import com.cn.lanronix.im.emoji.IMEmojiPattern;
import com.cn.lanronix.im.services.Imservice;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.provider.BusProvider;
import com.cn.lanronix.ui.activity.ActivityManager;
import com.cn.lanronix.utils.XgoFileUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tuita.sdk.PushService;
import com.umeng.analytics.MobclickAgent;

import lanronix.im.aidl.ImAidlService;

import java.io.File;
import java.io.IOException;

public class UJApplication extends Application {

	/**
	 * Obtained at class initialisation, before onCreate runs; initPush reads the stored push
	 * switch from it.
	 */
	private static SYSharedPreferences sysp = SYSharedPreferences.getInstance();

	public DisplayImageOptions mViewPageroptions;
	public DisplayImageOptions familiyBgoptions;
	public DisplayImageOptions userBgoptions;
	private static Context mContext;
	public ImAidlService imService;
	/**
	 * Assigned in the constructor, so it points at the framework-created Application from then on.
	 */
	public static UJApplication INSTANCE;
	public static IWXAPI api;
	private static Handler mHandler;
	private static Thread mMainThread;
	private static long mMainTreadId;
	private static Looper mMainLooper;

	@Override
	public void onCreate() {
		super.onCreate();

		// These statics are captured on the thread running onCreate, which is the main thread, so
		// the Handler created with no looper argument binds to the main looper.
		mContext = getApplicationContext();
		mMainThread = Thread.currentThread();
		mMainTreadId = android.os.Process.myTid();
		mMainLooper = getMainLooper();
		mHandler = new Handler();

		//推送
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// 注册APP到微信
		UJApplication.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		UJApplication.api.registerApp("YOUR_WECHAT_APP_ID");
		// Registers the application itself as a subscriber on the shared bus for the life of the
		// process.
		BusProvider.getInstance().register(this);
		//初始化播放器
		AudioLoader.init(getApplicationContext(),null);
		//初始化图片加载器
		initImageLoader();
		//emoji表情初始化，建议放到application中，避免进入聊天界面时候卡顿
		setEmojiInit();
		//http框架
		OkHttpUtils.init(this);
		initYoumeng();

	}
    private void initYoumeng(){
        MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.enableEncrypt(false);
        MobclickAgent.setCatchUncaughtExceptions(false);
	}

	private void setEmojiInit() {
		// Emoji text files are read on a separate thread so onCreate does not wait on them; the
		// thread uses INSTANCE, which the constructor has already set.
		Thread emoThread = new Thread(new Runnable() {
			public void run() {
				EmojiPattern.getInstace().getFileText(INSTANCE);
				IMEmojiPattern.getInstace().getFileText(INSTANCE);

			}
		});
		emoThread.start();
	}

	/**
	 * When ConfigApi.isSouyue() is true, push always starts; otherwise the saved pushSwitch flag
	 * decides, defaulting to true when nothing was saved.
	 */
	public void initPush() {

		if (ConfigApi.isSouyue()) {
			PushService.setTest(getInstance(), ConstantsUtils.PUSH_TEST);
			PushService.startService(getInstance());
		} else {
			boolean pushSwitchState = sysp.getBoolean("pushSwitch", true);
			if (pushSwitchState) {
				PushService.setTest(getInstance(), ConstantsUtils.PUSH_TEST);
				PushService.startService(getInstance());
			} else {
				PushService.stopService(getInstance());
			}
		}
	}


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed here so that classes in secondary dex files can be loaded before
		// onCreate touches them.
		MultiDex.install(this);
	}

	public void initImServices(final Context cx) {
		Intent service = new Intent(cx, Imservice.class);
		// BIND_AUTO_CREATE starts the service if it is not running; the binder arrives
		// asynchronously in conn.
		cx.bindService(service, conn, Context.BIND_AUTO_CREATE);
		initLocationManager();
	}


	private ServiceConnection conn = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
			Log.i("Tuita", "service conn onServiceDisconnected " + name);
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			// asInterface wraps the binder in the AIDL proxy. The IM connect and push start run on
			// the thread pool because this callback runs on the main thread.
			imService = ImAidlService.Stub.asInterface(service);
			if (imService != null) {
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						ImserviceHelp.getInstance().im_connect(DeviceInfo.getAppVersion());
						UJApplication.getInstance().initPush();
					}
				});
			}
			Log.i("Tuita", "service conn onServiceConnected" + imService.toString());
		}
	};

	public void initLocationManager() {
		if (!Http.isNetworkAvailable()) {
			return;
		}
	}


	public UJApplication() {
		// Runs when the framework instantiates the Application, before attachBaseContext and
		// onCreate.
		INSTANCE = this;
	}

	public static Context getContext() {
		return mContext;
	}

	private void initImageLoader() {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				//还可以设置是否保存缓存、显示过程中的图片、显示错误的图片、圆角处理等。
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.build();
		File cacheDir = new File(XgoFileUtils.getPicSmailDir());
		// Worked sizes: the memory cache is 2 * 1024 * 1024 = 2,097,152 bytes, and the disk cache
		// is 50 * 1024 * 1024 = 52,428,800 bytes capped at 200 files. Downloads use a 5,000 ms
		// connect timeout and a 30,000 ms read timeout. defaultDisplayImageOptions is set twice,
		// and the later call with options is the one kept.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(2 * 1024 * 1024) // 2 MiB
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))//2M
				.diskCacheSize(50 * 1024 * 1024) // 50 MiB
				.diskCacheFileCount(200)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)//设定图片下载和缓存的线程池内部使用的LIFO堆栈，也就是后进先出
				.diskCache(createDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
				.defaultDisplayImageOptions(options)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);

		//mViewPageroption 中加载图片用到的
		mViewPageroptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)//开启JPEG图片方向检测
				.build();

		// One placeholder drawable covers loading, an empty URI and failure, so a background
		// always shows.
		familiyBgoptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.lanronix_bg_xhdpi)
						.showImageForEmptyUri(R.drawable.lanronix_bg_xhdpi)
						.showImageOnFail(R.drawable.lanronix_bg_xhdpi)
						.showImageOnLoading(R.drawable.lanronix_bg_xhdpi)
						.cacheInMemory(true).cacheOnDisk(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.considerExifParams(true)//开启JPEG图片方向检测
						.build();

		userBgoptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)//开启JPEG图片方向检测
				.build();
	}

	private DiskCache createDiskCache(File cacheDir) {
		try {
			// Uses the same 50 MiB and 200-file limits as the configuration. If the LRU
			// constructor throws IOException, an unlimited cache on the same directory is used
			// instead, without those bounds.
			return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 200);
		} catch (IOException e) {
			Log.e("UJApplication", "disk cache init failed", e);
			return new UnlimitedDiskCache(cacheDir);
		}
	}

	public static UJApplication getInstance() {
		// INSTANCE is normally set by the constructor, so this branch runs only if getInstance is
		// called before the framework creates the Application.
		if (INSTANCE == null) {
			INSTANCE = new UJApplication();
		}
		return INSTANCE;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		// Activities are closed first because killProcess ends the process immediately.
		ActivityManager.getInstance().exitFragment();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public boolean isRunning(){

		return true;
	}
}
