package com.cn.lanronix.SOUYUEIM.encode;

import android.app.Activity;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.ui.SouYueToast;

import java.io.File;

/**
 * The "hold to talk" button of a chat: pressing it records the microphone (AMR) into the voice
 * folder, letting go ends the recording and tells the listener its file and length in seconds;
 * sliding off the button cancels it. A recording shorter than a second is dropped.
 */
public class ChatRecordManager {
	private static final String TAG = "ChatRecordManager";
	/** the shortest recording sent, ms */
	private static final long MIN_LENGTH = 1000;
	/** the longest recording, ms: it ends by itself */
	private static final int MAX_LENGTH = 60000;

	private final Button button;
	private final Activity activity;
	private OnSendListener onSendListener;
	private MediaRecorder recorder;
	private File file;
	private long startTime;

	public interface OnSendListener {
		void onSend(String fileLocalPath, int voiceLength);
	}

	public ChatRecordManager(Button button, Activity activity) {
		this.button = button;
		this.activity = activity;
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						start();
						break;
					case MotionEvent.ACTION_UP:
						boolean inside = event.getX() >= 0 && event.getY() >= 0
								&& event.getX() <= v.getWidth() && event.getY() <= v.getHeight();
						stop(inside);
						break;
					case MotionEvent.ACTION_CANCEL:
						stop(false);
						break;
				}
				return true;
			}
		});
	}

	public void setOnSendListener(OnSendListener onSendListener) {
		this.onSendListener = onSendListener;
	}

	/**
	 * The file being recorded, null when nothing is.
	 */
	public File getRecordingFile() {
		return recorder == null ? null : file;
	}

	private void start() {
		if (recorder != null) {
			return;
		}
		File dir = new File(activity.getCacheDir(), "voice");
		dir.mkdirs();
		file = new File(dir, "record_" + System.currentTimeMillis() + ".amr");
		MediaRecorder r = new MediaRecorder();
		try {
			r.setAudioSource(MediaRecorder.AudioSource.MIC);
			r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			r.setMaxDuration(MAX_LENGTH);
			r.setOutputFile(file.getAbsolutePath());
			r.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
						stop(true);
					}
				}
			});
			r.prepare();
			r.start();
		} catch (Exception e) {
			Log.e(TAG, "record", e);
			r.release();
			file.delete();
			SouYueToast.makeText(activity, "录音失败", Toast.LENGTH_SHORT).show();
			return;
		}
		recorder = r;
		startTime = System.currentTimeMillis();
		button.setText(R.string.im_record_release);
	}

	/**
	 * Ends the recording; with send, a long enough one goes to the listener, else it is dropped.
	 */
	private void stop(boolean send) {
		MediaRecorder r = recorder;
		if (r == null) {
			return;
		}
		recorder = null;
		button.setText(R.string.im_record_hold);
		long length = System.currentTimeMillis() - startTime;
		boolean recorded = true;
		try {
			r.stop();
		} catch (RuntimeException e) {
			// stopped right after it started: nothing was recorded
			recorded = false;
		}
		r.release();
		if (!send) {
			file.delete();
			return;
		}
		if (!recorded || length < MIN_LENGTH) {
			file.delete();
			SouYueToast.makeText(activity, activity.getString(R.string.im_record_short), Toast.LENGTH_SHORT).show();
			return;
		}
		if (onSendListener != null) {
			onSendListener.onSend(file.getAbsolutePath(), (int) Math.max(1, (length + 500) / 1000));
		}
	}
}
