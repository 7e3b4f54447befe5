/*
 * Makes a TextView act as a banner for mediation. setSize turns a dp size into pixel layout
 * params. fetchAd queues one step on the main looper, and that step reads adUnit and listener only
 * when it runs, so setAdUnit and setAdListener need only come before the step runs, not before
 * fetchAd. destroy just raises a flag that the queued step checks, so a fetch already posted stays
 * silent.
 */
package jp.co.landeto.admob.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

/**
 * Banner view handed to the mediation listener. No ad network stands behind it: fetchAd shows the
 * ad unit's text and reports the outcome on the main thread.
 */
public class AdmobCustomAdView extends TextView {
	private String adUnit;
	private AdmobCustomAdListener listener;
	private boolean destroyed = false;

	public AdmobCustomAdView(Context context) {
		super(context);
	}

	public void setAdUnit(String adUnit) {
		this.adUnit = adUnit;
	}

	public void setSize(AdmobCustomAdSize size) {
		// With density 2.0, 320x50 dp becomes 640x100 px; the int cast drops any fraction, so 33
		// dp at 1.5 gives 49, not 49.5.
		float density = getResources().getDisplayMetrics().density;
		setLayoutParams(new LayoutParams((int) (size.width * density), (int) (size.height * density)));
	}

	public void setAdListener(AdmobCustomAdListener listener) {
		this.listener = listener;
	}

	public void fetchAd(AdmobCustomAdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// After destroy() nothing more is reported.
				if (destroyed) {
					return;
				}
				// A null or empty unit reports BAD_REQUEST and leaves the text as it was; the
				// listener is called with no null check, so a missing listener throws here.
				if (adUnit == null || adUnit.length() == 0) {
					listener.onAdFetchFailed(AdmobCustomErrorCode.BAD_REQUEST);
				} else {
					setText(adUnit);
					listener.onAdFetchSucceeded();
				}
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
