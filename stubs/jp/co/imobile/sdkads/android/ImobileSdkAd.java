// Stand-in for the i-mobile SDK (not served; an ad service is not rebuilt). It fetches and shows
// nothing: a registered spot becomes ready on start, and showing it reports shown, then closed.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImobileSdkAd {
	private static final Set<String> registered = new HashSet<String>();
	private static final Set<String> ready = new HashSet<String>();
	private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<String, ImobileSdkAdListener>();

	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
		if (!publisherId.isEmpty() && !mediaId.isEmpty() && !spotId.isEmpty()) {
			registered.add(spotId);
		}
	}

	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
		listeners.put(spotId, listener);
	}

	/**
	 * Answers ready or failed before returning, on the caller's thread, where the SDK fetches the
	 * ad first and reports later.
	 */
	public static void start(String spotId) {
		if (registered.contains(spotId)) {
			ready.add(spotId);
			listeners.get(spotId).onAdReadyCompleted();
		} else {
			listeners.get(spotId).onFailed(FailNotificationReason.PARAM);
		}
	}

	public static void showAd(Activity activity, String spotId) {
		final ImobileSdkAdListener listener = listeners.get(spotId);
		if (!ready.remove(spotId)) {
			listener.onFailed(FailNotificationReason.AD_NOT_READY);
			return;
		}
		listener.onAdShowCompleted();
		// Nothing is shown to dismiss, so the close follows on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdCloseCompleted();
			}
		});
	}
}
