/*
 * Base fragment that screens extend to share setup and teardown. onCreate stores the host activity
 * as context, creates a bitmap releaser, registers with the event bus and starts the share SDK;
 * onDestroy undoes each of these and also empties the image caches. onResume and onPause report
 * page start and end for analytics. onCreateView inflates a layout with an under-layer and a stub
 * for a load-failure prompt, and tapping that prompt's image calls the refresh callback.
 */
package com.cn.lanronix.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cn.lanronix.R;
import com.cn.lanronix.provider.BusProvider;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.cn.lanronix.xshare.api.XShareSDK;
import com.cn.lanronix.xshare.platform.InitListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements View.OnClickListener {
	private RefreshCallBack _refreshCallBack;
	public String MSG_FROM = "";
	protected Activity context;
	protected FragmentActivity mCurActivity;
	protected Context mAppContext;
	protected View baseV;
	protected RelativeLayout vg_underLayer;
	protected ViewStub vs_upperLayer;
	public ReleaseBitmap mReleaseBitmap;
	public XShareSDK shareSDK = XShareSDK.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Also fills mAppContext through setAppContext, and showToast uses that context.
		setCurActivity(getActivity());
		mReleaseBitmap = new ReleaseBitmap();
		// Paired with the unregister in onDestroy.
		BusProvider.getInstance().register(this);
		MobclickAgent.openActivityDurationTrack(false);

		// 初始化ShareSDK
		shareSDK.init(getActivity(), new InitListener() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailed(Throwable tr) {
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keyed by the subclass's simple name, so each screen is counted as its own page; it must
		// stay matched with onPageEnd in onPause.
		MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	public void setCurActivity(FragmentActivity activity) {
		mCurActivity = activity;
		setAppContext(mCurActivity);
	}

	public void setAppContext(Context context){
		// A null context is ignored and the previous value stays.
		if (context != null) {
			mAppContext = context;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent. initFailView must run after this because it looks up its views
		// inside baseV.
		baseV = inflater.inflate(R.layout.view_load_fail_reminder, null);
		initFailView();
		return baseV;
	}

	public void showToast(String str) {
		if (str != null && !"".equals(str)) {
			Toast toast = Toast.makeText(mAppContext, str, Toast.LENGTH_SHORT);
			toast.show();
		}

	}

	private void initFailView() {
		vg_underLayer = (RelativeLayout) baseV.findViewById(R.id.rl_base_layout);
		vs_upperLayer = (ViewStub) baseV.findViewById(R.id.vs_fail_prompt);
	}

	/**
	 * Created when the fragment is constructed, so it binds to the constructing thread's looper.
	 * Only what 1001 is handled and other messages are ignored.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1001:
					showToast("网络不佳");
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// A tap on the failure prompt image does nothing unless a RefreshCallBack has been
			// set.
			case R.id.iv_fail_prompt:
				if (_refreshCallBack != null) {
					_refreshCallBack.refresh();
				}
				break;
		}
	}

	/**
	 * Does nothing here; subclasses override it.
	 */
	public void playVideo(String videosrc,int position){
	}

	public interface RefreshCallBack {
		public void refresh();
	}

	/*回收图层*/
	@Override
	public void onDestroy() {
		super.onDestroy();
		// ImageLoader is a process-wide singleton, so this clears the memory and disk caches for
		// the whole app, not only for this fragment.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		mReleaseBitmap.cleanBitmaps();
		BusProvider.getInstance().unregister(this);
		// Closes any open share popup before dropping the reference.
		if (shareSDK != null) {
			shareSDK.closePopWindow();
			shareSDK = null;
		}
		if(handler != null){
			handler = null;
		}
	}
	
}
