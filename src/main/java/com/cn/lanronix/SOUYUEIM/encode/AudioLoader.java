package com.cn.lanronix.SOUYUEIM.encode;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.ThreadPoolUtil;
import com.cn.lanronix.http.QHttpClientImpl;
import com.cn.lanronix.ui.UJApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Plays voice messages, one at a time. A voice given by url is downloaded once into the voice
 * folder and played from there; a local path is played as it is.
 */
public class AudioLoader {
	private static final String TAG = "AudioLoader";

	private static AudioLoader instance;
	private static File cacheDir;

	private MediaPlayer player;
	private boolean prepared;
	private View playingView;
	private String playingUrl;
	private AudioPlayListener listener;
	// grows with each display(), so a late download knows it was stopped or replaced
	private int playId;

	/**
	 * The newest loader becomes the shared one; whatever the one before was playing stops.
	 */
	public AudioLoader() {
		synchronized (AudioLoader.class) {
			if (instance != null && instance != this) {
				instance.stopCurrentPlaying();
			}
			instance = this;
		}
	}

	public static synchronized AudioLoader getInstance() {
		if (instance == null) {
			new AudioLoader();
		}
		return instance;
	}

	/**
	 * Sets the voice folder; null means "voice" in the app's cache folder.
	 */
	public static synchronized void init(Context context, File folder) {
		cacheDir = folder != null ? folder : new File(context.getCacheDir(), "voice");
		cacheDir.mkdirs();
	}

	/**
	 * The file a voice is kept in: a local path (or file:// url) is that file, a web url is
	 * the MD5 of the url in the voice folder.
	 */
	public static File getFilePath(String url) {
		if (url == null) {
			url = "";
		}
		if (url.startsWith("file://")) {
			return new File(url.substring("file://".length()));
		}
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return new File(url);
		}
		return new File(folder(), md5(url));
	}

	/**
	 * Downloads the voice ahead of time, if it is not in the folder yet.
	 */
	public void loadAudio(final String url) {
		if (url == null || getFilePath(url).isFile()) {
			return;
		}
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		});
	}

	/**
	 * Plays the voice at url for the given view. Tapping the voice that is playing stops it.
	 * The listener hears preparing, start and end.
	 */
	public void display(final String url, final View view,
			AudioPlayListener listener) {
		boolean same = url != null && url.equals(playingUrl);
		stopCurrentPlaying();
		if (same || url == null || url.length() == 0) {
			return;
		}
		final int id = ++playId;
		playingUrl = url;
		playingView = view;
		this.listener = listener;
		if (listener != null) {
			listener.onDisplayPreparing(view);
		}
		File file = getFilePath(url);
		if (file.isFile()) {
			play(id, file);
			return;
		}
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final File got = download(url);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (id != playId) {
							return; // stopped or replaced meanwhile
						}
						if (got == null) {
							stopCurrentPlaying();
						} else {
							play(id, got);
						}
					}
				});
			}
		});
	}

	/**
	 * Stops and frees the player; the listener hears the end.
	 */
	public void stopCurrentPlaying() {
		AudioPlayListener l = listener;
		View v = playingView;
		long cur = 0;
		long total = 0;
		if (player != null) {
			try {
				if (prepared) {
					cur = player.getCurrentPosition();
					total = player.getDuration();
					player.stop();
				}
			} catch (IllegalStateException e) {
				// already stopped
			}
			player.release();
			player = null;
		}
		prepared = false;
		playingUrl = null;
		playingView = null;
		listener = null;
		playId++;
		if (l != null) {
			l.onDisplayingEnd(cur, total, v);
		}
	}

	private void play(final int id, File file) {
		final MediaPlayer mp = new MediaPlayer();
		player = mp;
		prepared = false;
		try {
			mp.setDataSource(file.getAbsolutePath());
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer p) {
					if (id != playId) {
						return;
					}
					prepared = true;
					p.start();
					if (listener != null) {
						listener.onDisplayingStart(p.getCurrentPosition(),
								p.getDuration(), playingView);
					}
				}
			});
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer p) {
					if (id == playId) {
						stopCurrentPlaying();
					}
				}
			});
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer p, int what, int extra) {
					if (id == playId) {
						stopCurrentPlaying();
					}
					return true;
				}
			});
			mp.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "play " + file, e);
			stopCurrentPlaying();
		}
	}

	/**
	 * Fetches url into its file in the folder; null if that failed.
	 */
	private static File download(String url) {
		File file = getFilePath(url);
		File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(QHttpClientImpl.rebase(url))
					.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			// whole files only: the name appears when the download is complete
			return part.renameTo(file) || file.isFile() ? file : null;
		} catch (IOException e) {
			Log.e(TAG, "download " + url, e);
			return null;
		} finally {
			part.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static synchronized File folder() {
		if (cacheDir == null) {
			init(UJApplication.getInstance(), null);
		}
		return cacheDir;
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(s.hashCode());
		}
	}
}
