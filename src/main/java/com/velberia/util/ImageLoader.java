package com.velberia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.velberia.Interface.ImageCallback;
import com.velberia.data.NewAppBean;
import com.velberia.file.SDFile;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Icons of the recommended apps: read from the logo cache, or fetched in the background into it
 * and handed to the callback on the main thread.
 */
public class ImageLoader {

	private static ImageLoader sImageLoader;

	private final Context mContext;
	/**
	 * At most three downloads run at once.
	 */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * URLs being fetched. Synchronized because pool threads remove entries while callers add them.
	 */
	private final Set<String> mLoading = Collections.synchronizedSet(new HashSet<String>());

	private ImageLoader(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Created once, from the application context of the first caller.
	 */
	public static synchronized ImageLoader GetObject(Context context) {
		if (sImageLoader == null) {
			sImageLoader = new ImageLoader(context);
		}
		return sImageLoader;
	}

	/**
	 * The bean's icon when it is cached already; otherwise null, and the callback gets it once
	 * fetched (nothing when the fetch fails).
	 */
	public Drawable loadDrawable(NewAppBean bean, final ImageCallback callback) {
		final String imageUrl = bean.getAppIconUrl();
		if (imageUrl == null || imageUrl.length() == 0) {
			return null;
		}
		Drawable cached = SDFile.ReadSDLogoFile(mContext, imageUrl);
		if (cached != null) {
			return cached;
		}
		// A second request for a URL already being fetched returns null and gets no callback. Only
		// the first caller's callback is run.
		if (!mLoading.add(imageUrl)) {
			return null;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap bitmap = download(imageUrl);
					// A body that cannot be decoded gives null: nothing is cached and no callback
					// is made.
					if (bitmap == null) {
						return;
					}
					SDFile.WriteSDLogoFile(mContext, imageUrl, bitmap);
					// The callback always runs on the main thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(new BitmapDrawable(mContext.getResources(), bitmap), imageUrl);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Removed even on failure, so a later call tries the URL again.
					mLoading.remove(imageUrl);
				}
			}
		});
		return null;
	}

	private static Bitmap download(String imageUrl) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
		// Up to 15 s to connect and up to 15 s for each read.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		InputStream in = conn.getInputStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
			conn.disconnect();
		}
	}
}
